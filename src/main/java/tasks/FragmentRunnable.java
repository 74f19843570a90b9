/*
 * A Runnable that hands an imported image path back to the editor fragment.
 */
package tasks;

import androidx.fragment.app.Fragment;

import com.pellania.portraitmode.ui.fragments.MainFragment;

/**
 * Hands an imported image's path to the editor on the UI thread. Kind 27, the only one used,
 * opens it through MainFragment.confirmLoadImage, which asks first when there are unsaved changes.
 */
public final class FragmentRunnable implements Runnable {
    public final Fragment fragment;
    public final int kind;
    public final String path;

    /**
     * run always casts fragment to MainFragment, so passing any other fragment throws
     * ClassCastException when it runs.
     */
    public FragmentRunnable(Fragment fragment, int kind, String path) {
        this.fragment = fragment;
        this.kind = kind;
        this.path = path;
    }

    @Override
    public final void run() {
        ((MainFragment) fragment).confirmLoadImage(path);
    }
}
