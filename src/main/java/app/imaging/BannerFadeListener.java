/*
 * Applies each frame's value to the view's alpha and height in one step.
 */
package app.imaging;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Reveals the banner container: as the animated value goes from 0 to 1, the view fades in and
 * grows to heightPx.
 */
public final class BannerFadeListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    public final int heightPx;

    public BannerFadeListener(View view, int heightPx) {
        this.view = view;
        this.heightPx = heightPx;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The animator must yield Float values; e.g. 0.5 with heightPx 200 gives alpha 0.5 and
        // height 100, truncated toward zero.
        float fraction = (Float) animator.getAnimatedValue();
        view.setAlpha(fraction);
        view.getLayoutParams().height = (int) (heightPx * fraction);
        view.requestLayout();
    }
}
