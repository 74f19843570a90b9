/*
 * Groups MainFragment's UI actions as zero-argument Kotlin functions, with the mode choosing which
 * one runs. Mode 0 resets the session and finishes the activity. Modes 1 and 2 launch segmentation
 * or an editor reset in the fragment's lifecycle scope. Modes 3 and 5 show a "project saved"
 * toast, then update the title or show the render view. Mode 4 syncs the preview ball to the
 * editor's scale, and mode 6 opens a project with a mode-5 action as its callback. Any mode above
 * 6 shows the render view and clears the editor's change flags.
 */
package app.editor.coroutines;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.pellania.portraitmode.MainActivity;
import com.pellania.portraitmode.R;
import com.pellania.portraitmode.ui.fragments.MainFragment;

import app.imaging.EditorViewModel;
import app.util.ExtensionKt;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class MainFragmentAction extends Lambda implements Function0 {
    public final int mode;
    public final MainFragment fragment;
    public MainFragmentAction(MainFragment fragment, int mode) {
        super(0);
        this.mode = mode;
        this.fragment = fragment;
    }

    public final void runAction() {
        MainFragment fragment = this.fragment;
        switch (mode) {
            case 0: {
                // The session is reset before finish is called, while the activity is still
                // running.
                fragment.resetSession(false);
                fragment.getMainActivity().finish();
                break;
            }
            case 1:
                // The coroutine runs in the fragment's lifecycle scope, so it is cancelled when
                // that lifecycle is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> SegmentPhotoContinuationKt.segmentPhoto(fragment, continuation));
                break;
            case 2:
                // The wait screen is shown synchronously, before the reset coroutine is launched.
                MainActivity.showPleaseWaitScreen(fragment.getMainActivity());
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> ResetEditorContinuationKt.resetEditor(fragment, continuation));
                break;
            case 3: {
                Context context = fragment.getMainActivity();
                String message = context.getString(R.string.project_saved);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                // The toast is placed at the top of the screen, pushed down by 56 dp that dpToPx
                // converts to pixels for this context.
                toast.setGravity(Gravity.TOP, 0, ExtensionKt.dpToPx(56, context));
                toast.show();
                fragment.updateTitle();
                break;
            }
            case 4: {
                var binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                float scale = fragment.getMainActivity().getEditorViewModel().scale;
                // The scale is read from the editor view model and applied before
                // updatePreviewBall runs.
                binding.previewBall.setScaleFactor(scale);
                fragment.updatePreviewBall();
                break;
            }
            case 5: {
                Context context = fragment.getMainActivity();
                String message = context.getString(R.string.project_saved);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP, 0, ExtensionKt.dpToPx(56, context));
                toast.show();
                fragment.showRenderView();
                break;
            }
            case 6:
                // The callback handed to openProject is a mode-5 action, which shows the saved
                // toast and then the render view.
                fragment.getMainActivity().openProject(new MainFragmentAction(fragment, 5));
                break;
            default: {
                fragment.showRenderView();
                // Clearing unsavedChanges means the project list opens projects without asking for
                // confirmation.
                EditorViewModel.maskChanged = false;
                // Both flags are static on EditorViewModel, so clearing them affects every reader
                // of them.
                EditorViewModel.unsavedChanges = false;
            }
        }
    }

    @Override
    public Object invoke() {
        // Returns Unit to meet Function0's contract.
        runAction();
        Unit unit = Unit.INSTANCE;
        return unit;
    }

}
