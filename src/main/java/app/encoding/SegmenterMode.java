/*
 * Segmenter modes, each with a fixed number from 0 to 2. count() returns that number, not a tally.
 */
package app.encoding;

public enum SegmenterMode implements Countable {
    INVALID_MODE(0),
    STREAM(1),
    SINGLE_IMAGE(2);

    public final int value;

    SegmenterMode(int i) {
        this.value = i;
    }

    @Override
    public final int count()
    {
        return this.value;
    }
}
