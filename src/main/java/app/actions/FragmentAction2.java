package app.actions;

import app.editor.coroutines.BaseFragment;

import com.pellania.portraitmode.MainActivity;
import com.pellania.portraitmode.ui.fragments.MainFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base for actions that work on the main editor fragment. Subclasses decide what the primary and
 * secondary actions do.
 */
public abstract class FragmentAction2 {
    public final MainActivity activity;

    public FragmentAction2(MainActivity mainActivity) {
        Intrinsics.checkNotNullParameter(mainActivity, "mainActivity");
        this.activity = mainActivity;
    }
    
    // Returns the active editor fragment only when it is the main fragment.
    public final MainFragment getFragment() {
        BaseFragment f = this.activity.findActiveEditorFragment(true);
        if (f instanceof MainFragment) {
            return (MainFragment)f;
        }

        // Any other active fragment type also gives null, so callers must check the result before
        // using it.
        return null;
    }
    
    public abstract void onPrimaryAction();
    public abstract void onSecondaryAction();

    // Called when the step leaves the history for good. Steps hold nothing that needs releasing.
    public void recycle() {
    }
}
