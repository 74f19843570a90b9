package app.imaging;

import android.view.View;
import android.view.animation.Animation;

public final class HideOnAnimationEndListener implements Animation.AnimationListener {
    public final View view;

    public HideOnAnimationEndListener(View view) {
        this.view = view;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        // The view stops taking layout space once the animation ends. Start and repeat do nothing.
        this.view.setVisibility(View.GONE);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }
}
