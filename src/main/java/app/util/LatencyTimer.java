package app.util;

import android.os.SystemClock;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Locale;

/**
 * Times are in microseconds. Min and max start at the int extremes so the first sample replaces
 * both.
 */
public class LatencyTimer implements Closeable {
    public static final HashMap timers = new HashMap();
    public int count;
    public long lastTime;
    public long maxValue = -2147483648L;
    public long minValue = 2147483647L;
    public long startTime;

    public LatencyTimer(String str) {
    }

    public void start2() {
        this.startTime = SystemClock.elapsedRealtimeNanos() / 1000;
    }

    /**
     * startTime stays set, so a repeated close measures from the same start2.
     */
    public void close() {
        long j = this.startTime;
        if (j != 0) {
            stop(j);
            return;
        }
        throw new IllegalStateException("Did you forget to call start()?");
    }

    public void record(long j) {
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() / 1000;
        long j2 = this.lastTime;
        // A gap of more than 1,000,000 µs (one second) since the previous sample resets the
        // window.
        if (!(j2 == 0 || elapsedRealtimeNanos - j2 < 1000000)) {
            this.count = 0;
            this.startTime = 0;
            this.minValue = 2147483647L;
            this.maxValue = -2147483648L;
        }
        this.lastTime = elapsedRealtimeNanos;
        this.count++;
        this.minValue = Math.min(this.minValue, j);
        this.maxValue = Math.max(this.maxValue, j);
        if (this.count % 50 == 0) {
            Locale locale = Locale.US;
            DebugLog.isEnabled();
        }
        // The window also resets every 500 samples.
        if (this.count % 500 == 0) {
            this.count = 0;
            this.startTime = 0;
            this.minValue = 2147483647L;
            this.maxValue = -2147483648L;
        }
    }

    public void stop(long startTime) {
        long endTime = SystemClock.elapsedRealtimeNanos() / 1000;
        record(endTime - startTime);
    }
}
