/*
 * Holds a follow-up action to run after a MainFragment step finishes. Mode 0 shows the top
 * "project saved" toast and then calls next. Other modes ask the activity to open a project and
 * pass it a mode-0 copy carrying the same next, so the follow-up always comes after the toast.
 */
package app.editor.coroutines;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.pellania.portraitmode.R;
import com.pellania.portraitmode.ui.fragments.MainFragment;

import app.util.ExtensionKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MainFragmentCallbackAction extends Lambda implements Function0 {
    public final int mode;
    public final MainFragment fragment;
    public final Function0 next;
    public MainFragmentCallbackAction(MainFragment fragment, Function0 next, int mode) {
        super(0);
        this.mode = mode;
        this.fragment = fragment;
        this.next = next;
    }

    // mode 0 runs the callback after a toast, otherwise the callback runs once the project is opened
    public final void runWithCallback() {
        switch (mode) {
            case 0:
                Context context = this.fragment.getMainActivity();
                String message = context.getString(R.string.project_saved);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP, 0, ExtensionKt.dpToPx(56, context));
                toast.show();
                // show only queues the toast, so next runs while the toast is still on screen;
                // next must be non-null.
                this.next.invoke();
                break;
            default:
                // A new mode-0 instance is built, not this one, so opening a project here does not
                // repeat.
                this.fragment.getMainActivity().openProject(new MainFragmentCallbackAction(this.fragment, this.next, 0));
                break;
        }
    }

    @Override
    public Object invoke() {
        runWithCallback();
        Unit unit = Unit.INSTANCE;
        return unit;
    }

}
