package app.editor.coroutines;

import com.pellania.portraitmode.MainActivity;
import com.pellania.portraitmode.ui.fragments.MainFragment;

/**
 * Coroutine body that resets the editor to rotation mode 1, edit mode 2 and selection 1. a()
 * builds a fresh instance for each call.
 */
public final class FragmentInitializer extends H3.g_2 implements L3.p_2 {
    public final MainFragment fragment;

    @Override
    public final F3.e_2 a(Object obj, F3.e_2 continuation) {
        return  new FragmentInitializer(this.fragment, continuation);
    }

    public FragmentInitializer(MainFragment mainFragment, F3.e_2 continuation) {
        super(continuation);
        this.fragment = mainFragment;
    }

    @Override
    public final Object f(final Object coroutineScope, final Object continuation) {
        // Runs the fresh instance's body at once and returns the unit value.
        FragmentInitializer initializer = (FragmentInitializer) a((U3.s_2) coroutineScope, (F3.e_2) continuation);
        C3.j_2 unit = C3.j_2.a;
        initializer.i(unit);
        return unit;
    }

    @Override
    public final Object i(Object result) {
        F2.a_2.y(result);
        MainFragment owner = this.fragment;

        MainActivity activity = owner.getMainActivity();
        // The wait screen is shown first and hidden only after selection is set. With a null view
        // model the method throws and leaves the screen showing.
        MainActivity.showPleaseWaitScreen(activity);
        owner.getMainActivity().clearHistoryStacks();
        MainFragment fragment = owner;
        fragment.rotationMode = 1;
        fragment.editMode = 2;
        MainViewModel viewModel = fragment.viewModel;
        if (viewModel != null) {
            viewModel.setSelection(1);
            owner.getMainActivity().hidePleaseWaitScreen();
            return C3.j_2.a;
        }
        F2.a_2.z("vm");
        throw null;
    }
}
