/*
 * Supplies empty start and cancel callbacks for a ViewPropertyAnimatorListener, so concrete
 * subclasses must still implement onAnimationEnd and getAnimator.
 */
package app.util;

import android.view.View;

public abstract class AnimationListenerAdapter implements androidx.core.view.ViewPropertyAnimatorListener {
    @Override
    public void onAnimationCancel(View view) {
    }

    @Override
    public void onAnimationStart(View view) {
    }

    public abstract android.animation.Animator getAnimator();
}
