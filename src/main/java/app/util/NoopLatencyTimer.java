package app.util;

/**
 * Every hook is empty, so close never throws even when start was not called.
 */
public final class NoopLatencyTimer extends LatencyTimer {
    public static final NoopLatencyTimer INSTANCE = new NoopLatencyTimer();

    public NoopLatencyTimer() {
        super("unusedTag");
    }

    @Override
    public final void start() {
    }

    @Override
    public final void close() {
    }

    @Override
    public final void record(long latency) {
    }

    @Override
    public final void stop(long startTime) {
    }
}
