/*
 * Carries one list position into later callbacks of MyProjectsFragment's project-opening flow.
 * Modes 0 and 2 reach startProjectAction directly; mode 1 reaches it only through the mode 0 copy
 * it passes to MainActivity.openProject, and so only if openProject calls that copy back. invoke
 * adapts run to Kotlin's Function0 and always returns Unit.
 */
package app.editor.coroutines;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import app.imaging.EditorViewModel;
import app.util.ExtensionKt;
import com.pellania.portraitmode.R;
import com.pellania.portraitmode.ui.fragments.MyProjectsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Deferred step for one list position. The mode chooses the branch in run().
 * MyProjectsCallback passes modes 1 and 2 as the two callbacks of its confirmation dialog.
 */
public final class OpenProjectAction extends Lambda implements Function0 {
    public final int mode;
    public final MyProjectsFragment fragment;
    public final int position;
    public OpenProjectAction(MyProjectsFragment fragment, int position, int mode) {
        // Arity 0 for the Lambda base: the action takes no argument.
        super(0);
        this.mode = mode;
        this.fragment = fragment;
        this.position = position;
    }

    // mode 0: toast and open, mode 1: open after the project is opened, otherwise reset the editor flags and open
    public final void run() {
        switch (mode)
        {
            case 0:
                Context context = this.fragment.getMainActivity();
                String message = context.getString(R.string.project_saved);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                // The toast sits at the top of the screen, 56dp down.
                Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP, 0, ExtensionKt.dpToPx(56, context));
                toast.show();
                // Called after show, so the toast is already queued when the project action
                // starts.
                this.fragment.startProjectAction(this.position);
                break;
            case 1:
                // Re-wraps itself in mode 0, so the toast and startProjectAction run only when
                // openProject invokes the callback.
                this.fragment.getMainActivity().openProject(new OpenProjectAction(this.fragment, this.position, 0));
                break;
            default:
                // Clearing unsavedChanges lets a later selection in MyProjectsCallback skip the
                // confirmation dialog.
                EditorViewModel.maskChanged = false;
                EditorViewModel.unsavedChanges = false;
                // startProjectAction runs with both editor flags already false.
                this.fragment.startProjectAction(this.position);
                break;
        }
    }

    @Override
    public Object invoke() {
        run();
        Unit unit = Unit.INSTANCE;
        return unit;
    }

}
