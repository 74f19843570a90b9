/*
 * Unpacks a StructBuilder's three slots. label and tail are cast, so values of the wrong type
 * throw ClassCastException in the constructor.
 */
package app.encoding;

/** Aggregated latency event: sample count (head), model handle (label) and statistics (tail). */
public final class AggregatedStats {
    public final Object count;
    public final ModelHandle handle;
    public final StatsMessage stats;

    public AggregatedStats(StructBuilder builder) {
        count = builder.head;
        handle = (ModelHandle) builder.label;
        stats = (StatsMessage) builder.tail;
    }
}
