/*
 * delay, duration and interpolator are fixed at construction, while repeatCount and repeatMode
 * start at 0 and can change later, which also changes equals and hashCode.
 */
package app.motion;

import android.animation.TimeInterpolator;

/**
 * Delay, duration, interpolator and repeat settings of one animated property (material's
 * MotionTiming, whose repeat fields MotionSpec sets here).
 */
public final class MotionTiming {
    public final long delay;
    public final long duration;
    public final TimeInterpolator interpolator;
    public int repeatCount;
    public int repeatMode;

    public MotionTiming(long delay, long duration, TimeInterpolator interpolator) {
        this.delay = delay;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MotionTiming)) {
            return false;
        }
        MotionTiming other = (MotionTiming) obj;
        // Interpolators match by class alone, so two of one class with different settings compare
        // equal; a null interpolator throws NullPointerException.
        return delay == other.delay && duration == other.duration && repeatCount == other.repeatCount
                && repeatMode == other.repeatMode && interpolator.getClass().equals(other.interpolator.getClass());
    }

    @Override
    public int hashCode() {
        // Longs fold into ints as Long.hashCode does, and only the interpolator's class counts,
        // matching equals.
        int result = 31 * (int) (delay ^ (delay >>> 32)) + (int) (duration ^ (duration >>> 32));
        result = 31 * (31 * result + interpolator.getClass().hashCode()) + repeatCount;
        return 31 * result + repeatMode;
    }
}
