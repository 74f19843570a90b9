/*
 * Holds shared interpolator instances and linear interpolation helpers for float and int values.
 */
package app.motion;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public abstract class MotionUtils {
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();

    public static final androidx.interpolator.view.animation.FastOutSlowInInterpolator fastOutSlowIn = new androidx.interpolator.view.animation.FastOutSlowInInterpolator();
    public static final androidx.interpolator.view.animation.FastOutLinearInInterpolator fastOutLinearIn = new androidx.interpolator.view.animation.FastOutLinearInInterpolator();
    public static final androidx.interpolator.view.animation.LinearOutSlowInInterpolator linearOutSlowIn = new androidx.interpolator.view.animation.LinearOutSlowInInterpolator();

    static {
        new DecelerateInterpolator();
    }

    /**
     * Unclamped: lerp(10, 20, 0.25) gives 12.5, and an amount of 1.5 gives 25.
     */
    public static float lerp(float start, float stop, float amount) {
        return (stop - start) * amount + start;
    }

    /**
     * Remaps amount from the startFraction–endFraction range onto 0–1. With values 0 to 100 and
     * fractions 0.2 to 0.6, an amount of 0.4 gives 0.5 and so 50, while any amount at or below 0.2
     * gives 0. Equal fractions never divide, because one of the first two branches always catches
     * amount.
     */
    public static float lerpClamped(float startValue, float endValue, float startFraction, float endFraction, float amount) {
        if (amount <= startFraction) {
            return startValue;
        } else if (amount >= endFraction) {
            return endValue;
        } else {
            return lerp(startValue, endValue, (amount - startFraction) / (endFraction - startFraction));
        }
    }

    /**
     * The offset is rounded with Math.round, so lerpInt(0, 10, 0.25) gives round(2.5), which is 3.
     */
    public static int lerpInt(int startValue, int endValue, float amount) {
        return startValue + Math.round((endValue - startValue) * amount);
    }
}
