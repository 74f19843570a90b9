package app.actions;

import app.portrait.PaintLayers;
import app.portrait.StrokePointsJob;

import com.pellania.portraitmode.ui.fragments.MainFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Redo of a brush stroke: paints the stroke into the stroke mask again, redraws the output where it
 * lies and hides the wait screen.
 */
public final class PrimaryActionRoutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FragmentAction action;
    public final MainFragment fragment;

    public PrimaryActionRoutine(FragmentAction action, MainFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PrimaryActionRoutine(action, fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PrimaryActionRoutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        PaintLayers layers = action.activity.getEditorViewModel().renderer;
        new StrokePointsJob(action.callback, layers, layers.strokeMaskCanvas, null).invokeSuspend(Unit.INSTANCE);
        layers.drawStroke(action.callback, fragment.isRefineState());
        fragment.binding.renderView.invalidate();
        action.activity.hidePleaseWaitScreen();
        return Unit.INSTANCE;
    }
}
