/*
 * Collects latency samples in microseconds, taken from SystemClock.elapsedRealtimeNanos, and
 * tracks their count, minimum and maximum. start stores a begin time, and close or stop turns the
 * elapsed time into a sample for record. record resets the statistics after a gap of at least a
 * second between samples and again after every 500 samples.
 */
package app.util;

import android.os.SystemClock;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Locale;

public class LatencyTimer implements Closeable {
    public static final HashMap timers = new HashMap();
    public int count;
    public long lastTime;
    /**
     * Both bounds are seeded with int extremes rather than long extremes, so min and max replace
     * them once real samples arrive.
     */
    public long maxValue = Integer.MIN_VALUE;
    public long minValue = Integer.MAX_VALUE;
    public long startTime;

    public LatencyTimer(String tag) {
    }

    public void start() {
        this.startTime = SystemClock.elapsedRealtimeNanos() / 1000;
    }

    /**
     * startTime stays set, so a repeated close measures from the same start.
     */
    public void close() {
        long start = this.startTime;
        // A zero startTime means start was never called, or record reset it after a gap or at 500
        // samples, and in that case close throws.
        if (start != 0) {
            stop(start);
            return;
        }
        throw new IllegalStateException("Did you forget to call start()?");
    }

    public void record(long latency) {
        long now = SystemClock.elapsedRealtimeNanos() / 1000;
        long lastTime = this.lastTime;
        // For example, with lastTime 5,000,000 and now 6,200,000 the gap is 1,200,000 µs, which is
        // at least one second, so the statistics reset before this sample. A lastTime of 0 means
        // there was no earlier sample.
        if (!(lastTime == 0 || now - lastTime < 1000000)) {
            this.count = 0;
            this.startTime = 0;
            this.minValue = Integer.MAX_VALUE;
            this.maxValue = Integer.MIN_VALUE;
        }
        this.lastTime = now;
        this.count++;
        this.minValue = Math.min(this.minValue, latency);
        this.maxValue = Math.max(this.maxValue, latency);
        if (this.count % 50 == 0) {
            Locale locale = Locale.US;
            DebugLog.isEnabled();
        }
        // The counters restart right after the 500th sample, so min and max never cover more than
        // 500 samples.
        if (this.count % 500 == 0) {
            this.count = 0;
            this.startTime = 0;
            this.minValue = Integer.MAX_VALUE;
            this.maxValue = Integer.MIN_VALUE;
        }
    }

    public void stop(long startTime) {
        long endTime = SystemClock.elapsedRealtimeNanos() / 1000;
        record(endTime - startTime);
    }
}
