/*
 * Coroutine body that creates the editor's blur tool from the static cached image. create copies
 * the fragment into a new instance, and invoke runs its body directly and returns the unit value.
 * applyBlurRadius calls invokeSuspend on the Default dispatcher when blurEffect is null. The body
 * reads the activity and its view model, checks the cached image and stores a new BlurEffect in
 * the view model.
 */
package app.editor.coroutines;

import com.pellania.portraitmode.MainActivity;
import com.pellania.portraitmode.ui.fragments.MainFragment;

import app.imaging.EditorViewModel;
import app.portrait.BlurEffect;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * Builds a BlurEffect over EditorViewModel.cachedImage and installs it as the editor's tool.
 * cachedImage must be non-null when this runs.
 */
public final class CreateBlurEffectCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainFragment fragment;
    public CreateBlurEffectCoroutine(MainFragment fragment, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new CreateBlurEffectCoroutine(this.fragment, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CreateBlurEffectCoroutine coroutine = (CreateBlurEffectCoroutine) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // A failure result is rethrown here before any work is done.
        ResultKt.throwOnFailure(value);
        MainFragment fragment = this.fragment;
        EditorViewModel editorViewModel = fragment.getMainActivity().getEditorViewModel();
        MainActivity activity = fragment.getMainActivity();
        var cachedImage = EditorViewModel.cachedImage;
        // A null cachedImage throws here, so blurEffect keeps its old value.
        Intrinsics.checkNotNull(cachedImage);
        // The new tool replaces whatever editorViewModel.blurEffect held before.
        editorViewModel.blurEffect = new BlurEffect(activity, cachedImage);
        return Unit.INSTANCE;
    }

}
