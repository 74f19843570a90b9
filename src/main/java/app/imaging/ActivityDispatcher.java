package app.imaging;

import com.pellania.portraitmode.MainActivity;

import app.editor.coroutines.BaseFragment;

/**
 * Routes an int by kind. Kinds 0 and 1 show a message on the UI thread. Kind 2 goes to
 * onPageChanged and any other kind to onPageSelected of the active editor fragment.
 */
public final class ActivityDispatcher extends M3.h_2 implements L3.l_2 {
    public final int kind;
    public final MainActivity activity;

    public final void handle(int value) {
        int my = kind;
        MainActivity mo = activity;
        switch (my) {
            case 0:
                // Kinds 0 and 1 map to runnable kinds 1 and 2, and both of those call showMessage.
                mo.runOnUiThread(new ActivityIntRunnable(mo, value, 1));
                return;
            case 1:
                mo.runOnUiThread(new ActivityIntRunnable(mo, value, 2));
                return;
            case 2: {
                // Nothing happens when no editor fragment is active.
                BaseFragment eb2 = mo.findActiveEditorFragment(false);
                if (eb2 != null) eb2.onPageChanged(value);
                return;
            }
            default: {
                BaseFragment eb = mo.findActiveEditorFragment(false);
                if (eb != null) eb.onPageSelected(value);
                return;
            }
        }
    }

    @Override
    public final Object g(Object obj) {
        int value = ((Number) obj).intValue();
        handle(value);
        return C3.j_2.a;
    }

    public ActivityDispatcher(MainActivity activity, int kind) {
        super(1);
        this.activity = activity;
        this.kind = kind;
    }
}
