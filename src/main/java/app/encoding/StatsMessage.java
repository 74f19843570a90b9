/*
 * Snapshots a StatsBuilder: each field is copied once in the constructor, so later changes to the
 * builder never reach the message.
 */
package app.encoding;

/** The built latency statistics of one model. */
public final class StatsMessage {
    public final long mean;
    public final long max;
    public final long p75;
    public final long median;
    public final long p25;
    public final long min;

    public StatsMessage(StatsBuilder builder) {
        mean = builder.mean;
        max = builder.max;
        p75 = builder.p75;
        median = builder.median;
        p25 = builder.p25;
        min = builder.min;
    }
}
