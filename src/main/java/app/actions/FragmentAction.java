/*
 * A brush stroke kept as a history step. Redo and undo first look up the main fragment and return
 * early, with no wait screen, when there is none. Otherwise the stroke routine is launched in that
 * fragment's lifecycle scope, so its work is tied to the fragment's lifecycle rather than to this
 * step.
 */
package app.actions;

import app.portrait.StrokePath;

import androidx.lifecycle.LifecycleOwnerKt;

import com.pellania.portraitmode.MainActivity;
import com.pellania.portraitmode.ui.fragments.MainFragment;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * A brush stroke. Redo and undo each show the wait screen and then start their own routine on the main fragment.
 */
public final class FragmentAction extends HistoryStep {
    public final StrokePath stroke;
    
    public FragmentAction(MainActivity activity, StrokePath stroke) {
        super(activity);
        // The null check on activity runs only after super(activity) has already received it.
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.stroke = stroke;
    }

    @Override
    public final void redo() {
        MainFragment fragment = getFragment();
        if (fragment == null) {
            return;
        }

        MainActivity.showPleaseWaitScreen(activity);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RedoStrokeRoutine(this, fragment, null));
    }
    
    @Override
    public final void undo() {
        MainFragment fragment = getFragment();
        if (fragment == null) {
            return;
        }

        MainActivity.showPleaseWaitScreen(activity);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UndoStrokeRoutine(this, fragment, null));
    }
}
