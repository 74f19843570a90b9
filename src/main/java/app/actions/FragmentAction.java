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
 * Each action shows the wait screen and then starts its own routine on the main fragment.
 */
public final class FragmentAction extends FragmentAction2 {
    public final StrokePath callback;
    
    public FragmentAction(MainActivity activity, StrokePath callback) {
        super(activity);
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.callback = callback;
    }

    @Override
    public final void onPrimaryAction() {
        MainFragment f = getFragment();
        // If the main fragment is not active, no wait screen is shown and nothing is launched.
        if (f == null) {
            return;
        }

        MainActivity.showPleaseWaitScreen(activity);
        // The routine runs on the fragment's lifecycle scope, so its work is bound to that
        // fragment.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(f), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PrimaryActionRoutine(this, f, null));
    }
    
    @Override
    public final void onSecondaryAction() {
        MainFragment f = getFragment();
        if (f == null) {
            return;
        }

        MainActivity.showPleaseWaitScreen(activity);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(f), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SecondaryActionRoutine(this, f, null));
    }
}
