package app.actions;

import com.pellania.portraitmode.MainActivity;
import com.pellania.portraitmode.ui.fragments.MainFragment;

/**
 * The primary action sets the zoom to startValue and the secondary action sets it to endValue.
 * Both do nothing when the main fragment is not active.
 */
public final class FloatValueAction extends FragmentAction2 {
    public final float startValue;
    public final float endValue;

    public FloatValueAction(MainActivity activity, float startValue, float endValue) {
        super(activity);
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override
    public final void onPrimaryAction() {
        MainFragment f = getFragment();
        if (f == null) {
            return;
        }

        f.setBlurStrength(startValue);
    }
    
    @Override
    public final void onSecondaryAction() {
        MainFragment f = getFragment();
        if (f == null) {
            return;
        }

        f.setBlurStrength(endValue);
    }
}
