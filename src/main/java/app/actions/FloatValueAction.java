package app.actions;

import com.pellania.portraitmode.MainActivity;
import com.pellania.portraitmode.ui.fragments.MainFragment;

/**
 * A change of the blur radius: redo sets newRadius and undo sets oldRadius back.
 * Both do nothing when the main fragment is not active.
 */
public final class FloatValueAction extends HistoryStep {
    public final float newRadius;
    public final float oldRadius;

    public FloatValueAction(MainActivity activity, float newRadius, float oldRadius) {
        super(activity);
        this.newRadius = newRadius;
        this.oldRadius = oldRadius;
    }

    @Override
    public final void redo() {
        MainFragment fragment = getFragment();
        if (fragment == null) {
            return;
        }

        fragment.setBlurStrength(newRadius);
    }
    
    @Override
    public final void undo() {
        MainFragment fragment = getFragment();
        if (fragment == null) {
            return;
        }

        fragment.setBlurStrength(oldRadius);
    }
}
