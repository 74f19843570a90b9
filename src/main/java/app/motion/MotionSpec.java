/*
 * Builds a per-property motion description from an animator resource. loadFromResource inflates
 * the resource, then either takes an AnimatorSet's direct children or wraps a single animator in a
 * list. fromAnimators then records, for each ObjectAnimator, its value holders and a MotionTiming,
 * both keyed by property name. Equality and hashing look only at timings, so two specs with equal
 * timings but different values compare equal.
 */
package app.motion;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;

import androidx.collection.SimpleArrayMap;

public final class MotionSpec {
    /**
     * Maps each property name to its MotionTiming.
     */
    public final SimpleArrayMap timings = new SimpleArrayMap();
    /**
     * Maps each property name to its PropertyValuesHolder array.
     */
    public final SimpleArrayMap propertyValues = new SimpleArrayMap();

    public static MotionSpec loadFromResource(int resId, Context context) {
        try {
            Animator animator = AnimatorInflater.loadAnimator(context, resId);
            if (animator instanceof AnimatorSet) {
                // Only direct children are returned. A nested AnimatorSet fails the ObjectAnimator
                // check, and the IllegalArgumentException it raises is caught below.
                return fromAnimators(((AnimatorSet) animator).getChildAnimations());
            }
            if (animator != null) {
                ArrayList animators = new ArrayList();
                animators.add(animator);
                return fromAnimators(animators);
            }
        } catch (Exception e) {
            Log.w("MotionSpec", "Can't load animation resource ID #0x" + Integer.toHexString(resId), e);
        }
        // Null means the resource failed to inflate, an animator was not an ObjectAnimator, or the
        // loaded animator was null.
        return null;
    }

    public static MotionSpec fromAnimators(ArrayList animators) {
        MotionSpec motionSpec = new MotionSpec();
        for (int i = 0; i < animators.size(); i++) {
            Animator animator = (Animator) animators.get(i);
            if (animator instanceof ObjectAnimator) {
                ObjectAnimator objectAnimator = (ObjectAnimator) animator;
                String propertyName = objectAnimator.getPropertyName();
                PropertyValuesHolder[] values = objectAnimator.getValues();
                // A later animator for the same property replaces the earlier entry, in both maps.
                motionSpec.propertyValues.put(propertyName, values);

                long startDelay = objectAnimator.getStartDelay();
                long duration = objectAnimator.getDuration();
                TimeInterpolator interpolator = objectAnimator.getInterpolator();
                // Platform curves are swapped for the androidx ones, with null and
                // AccelerateDecelerate both mapped to fast-out-slow-in. Any other interpolator is
                // kept as it is.
                if ((interpolator instanceof AccelerateDecelerateInterpolator) || interpolator == null) {
                    interpolator = MotionUtils.fastOutSlowIn;
                } else if (interpolator instanceof AccelerateInterpolator) {
                    interpolator = MotionUtils.fastOutLinearIn;
                } else if (interpolator instanceof DecelerateInterpolator) {
                    interpolator = MotionUtils.linearOutSlowIn;
                }
                MotionTiming motionTiming = new MotionTiming(startDelay, duration, interpolator);
                motionTiming.repeatCount = objectAnimator.getRepeatCount();
                motionTiming.repeatMode = objectAnimator.getRepeatMode();
                motionSpec.timings.put(propertyName, motionTiming);

            } else {
                throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
            }
        }
        return motionSpec;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MotionSpec)) {
            return false;
        }
        // propertyValues is ignored here.
        return timings.equals(((MotionSpec) obj).timings);
    }

    @Override
    public final int hashCode() {
        return timings.hashCode();
    }

    @Override
    public final String toString() {
        // The identity hash in hex tells instances apart, even when their timings are equal.
        return "\n" + MotionSpec.class.getName() + "{" + Integer.toHexString(System.identityHashCode(this)) + " timings: " + timings + "}\n";
    }
}
