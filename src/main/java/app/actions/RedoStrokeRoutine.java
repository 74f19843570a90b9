/*
 * Coroutine body that replays one FragmentAction's stroke. create copies step and fragment into a
 * new instance, and invoke runs that instance's body directly. The body calls each job's
 * invokeSuspend in sequence with a null continuation, then invalidates the render view and hides
 * the wait screen last.
 */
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
public final class RedoStrokeRoutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FragmentAction step;
    public final MainFragment fragment;

    public RedoStrokeRoutine(FragmentAction step, MainFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.step = step;
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RedoStrokeRoutine(step, fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RedoStrokeRoutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        PaintLayers layers = step.activity.getEditorViewModel().paintLayers;
        // Redo only needs this one stroke painted onto the current stroke mask; undo has to
        // rebuild the mask from the blur mask instead.
        new StrokePointsJob(step.stroke, layers, layers.strokeMaskCanvas, null).invokeSuspend(Unit.INSTANCE);
        // The refine state is read from the fragment at this moment and decides how the stroke is
        // drawn.
        layers.drawStroke(step.stroke, fragment.isRefineState());
        fragment.binding.renderView.invalidate();
        step.activity.hidePleaseWaitScreen();
        return Unit.INSTANCE;
    }
}
