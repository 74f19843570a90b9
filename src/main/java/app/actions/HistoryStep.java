/*
 * Base type for undo-history entries. Each step keeps the MainActivity it was built with and
 * reaches the editor only through it, looking up the active editor fragment again on every
 * getFragment call instead of holding one. Subclasses supply redo and undo, and recycle is an
 * empty hook for subclasses to override.
 */
package app.actions;

import app.editor.coroutines.BaseFragment;

import com.pellania.portraitmode.MainActivity;
import com.pellania.portraitmode.ui.fragments.MainFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * One step of the editor's undo history, acting on the main editor fragment. Subclasses decide what
 * redo and undo do.
 */
public abstract class HistoryStep {
    public final MainActivity activity;

    public HistoryStep(MainActivity mainActivity) {
        // A null activity fails here at construction instead of later inside getFragment.
        Intrinsics.checkNotNullParameter(mainActivity, "mainActivity");
        this.activity = mainActivity;
    }
    
    // Returns the active editor fragment only when it is the main fragment.
    public final MainFragment getFragment() {
        BaseFragment fragment = this.activity.findActiveEditorFragment(true);
        if (fragment instanceof MainFragment) {
            return (MainFragment)fragment;
        }

        // Any other active fragment type also gives null, so callers must check the result before
        // using it.
        return null;
    }
    
    public abstract void redo();
    public abstract void undo();

    // Called when the step leaves the history for good. Steps hold nothing that needs releasing.
    public void recycle() {
    }
}
