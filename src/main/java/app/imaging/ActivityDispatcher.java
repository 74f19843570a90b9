package app.imaging;

import com.pellania.portraitmode.MainActivity;

import app.editor.coroutines.BaseFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Routes an int by kind. Kinds 0 and 1 show a message on the UI thread. Kind 2 goes to
 * onPermissionDenied and any other kind to onPermissionGranted of the active editor fragment.
 */
public final class ActivityDispatcher extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final int kind;
    public final MainActivity activity;

    public final void handle(int value) {
        switch (kind) {
            case 0:
                // Kinds 0 and 1 map to runnable kinds 1 and 2, and both of those call updateProgress.
                activity.runOnUiThread(new ActivityIntRunnable(activity, value, 1));
                return;
            case 1:
                activity.runOnUiThread(new ActivityIntRunnable(activity, value, 2));
                return;
            case 2: {
                // Nothing happens when no editor fragment is active.
                BaseFragment fragment = activity.findActiveEditorFragment(false);
                if (fragment != null) fragment.onPermissionDenied(value);
                return;
            }
            default: {
                BaseFragment fragment = activity.findActiveEditorFragment(false);
                if (fragment != null) fragment.onPermissionGranted(value);
                return;
            }
        }
    }

    @Override
    public final Unit invoke(Integer obj) {
        int value = ((Number) obj).intValue();
        handle(value);
        return Unit.INSTANCE;
    }

    public ActivityDispatcher(MainActivity activity, int kind) {
        super(1);
        this.activity = activity;
        this.kind = kind;
    }
}
