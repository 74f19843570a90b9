/*
 * An immutable value holding a segmenter mode, a confidence and an enabled flag, unpacked from a
 * StructBuilder's label, head and tail slots.
 */
package app.encoding;

import java.util.Arrays;

import com.google.common.base.Objects;

public final class SegmenterOptions {
    public final SegmenterMode mode;
    public final Float confidence;
    public final Boolean enabled;

    /**
     * Each slot must hold the matching type or the cast throws ClassCastException; null slots give
     * null fields.
     */
    public SegmenterOptions(StructBuilder message) {
        mode = (SegmenterMode) message.label;
        confidence = (Float) message.head;
        enabled = (Boolean) message.tail;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SegmenterOptions)) {
            return false;
        }
        SegmenterOptions segmenterOptions = (SegmenterOptions) obj;
        // Objects.equal treats two nulls as equal, so options with unset fields still compare
        // field by field.
        if (Objects.equal(this.mode, segmenterOptions.mode) && Objects.equal(this.confidence, segmenterOptions.confidence)) {
            return Objects.equal(this.enabled, segmenterOptions.enabled);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields that equals compares, which keeps the two consistent.
        return Arrays.hashCode(new Object[]{this.mode, this.confidence, this.enabled});
    }
}
