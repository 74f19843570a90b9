/*
 * Mutable fields, all starting at 0, that StatsMessage copies once when built.
 */
package app.encoding;

/** Latency statistics of one model, in the order the aggregated event carries them. */
public final class StatsBuilder {
    public long mean;
    public long max;
    public long p75;
    public long median;
    public long p25;
    public long min;
}
