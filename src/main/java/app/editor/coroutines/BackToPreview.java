/*
 * Coroutine body that returns the main editor fragment to its preview state. invoke builds a fresh
 * instance through create and runs its body directly. The body shows the wait screen and clears
 * the activity's history stacks. It then sets refineTool and editMode on the fragment, sets the
 * view model's selection and finally hides the wait screen.
 */
package app.editor.coroutines;

import com.pellania.portraitmode.MainActivity;
import com.pellania.portraitmode.ui.fragments.MainFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Coroutine body that resets the editor to rotation mode 1, edit mode 2 and selection 1. create()
 * builds a fresh instance for each call.
 */
public final class BackToPreview extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainFragment fragment;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return  new BackToPreview(this.fragment, continuation);
    }

    public BackToPreview(MainFragment mainFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = mainFragment;
    }

    @Override
    public final Object invoke(final Object coroutineScope, final Object continuation) {
        // Runs the fresh instance's body at once and returns the unit value.
        BackToPreview coroutine = (BackToPreview) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure result passed in is rethrown here, before any state changes.
        ResultKt.throwOnFailure(result);
        MainFragment owner = this.fragment;

        MainActivity activity = owner.getMainActivity();
        // The wait screen is shown first and hidden only after selection is set. With a null view
        // model the method throws and leaves the screen showing.
        MainActivity.showPleaseWaitScreen(activity);
        // History is cleared before the modes change, so no undo or redo step from before the
        // reset remains.
        owner.getMainActivity().clearHistoryStacks();
        MainFragment fragment = owner;
        fragment.refineTool = 1;
        fragment.editMode = 2;
        MainViewModel viewModel = fragment.vm;
        if (viewModel != null) {
            viewModel.setSelection(1);
            owner.getMainActivity().hidePleaseWaitScreen();
            return Unit.INSTANCE;
        }
        // This is reached only when vm is null, and by then the history is already cleared and
        // both modes are set.
        Intrinsics.throwUninitializedPropertyAccessException("vm");
        throw null;
    }
}
