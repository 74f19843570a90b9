/*
 * Coroutine body that undoes a stroke and is built the same way as the redo routine: create copies
 * step and fragment into a fresh instance, and invoke runs its body directly. The body resets the
 * stroke mask from the blur mask. It then replays every FragmentAction still in the view model's
 * undo steps, in iteration order. Last, it redraws the whole output, invalidates the render view
 * and hides the wait screen.
 */
package app.actions;

import app.imaging.EditorViewModel;
import app.portrait.PaintLayers;
import app.portrait.CopyBlurToStrokeMaskJob;
import app.portrait.StrokePointsJob;

import com.pellania.portraitmode.ui.fragments.MainFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Undo of a brush stroke: the stroke mask is rebuilt from the blur mask, which holds everything
 * older than the undo stack, and the strokes still on the undo stack are painted over it again.
 * Then the output is redrawn and the wait screen hidden.
 */
public final class UndoStrokeRoutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FragmentAction step;
    public final MainFragment fragment;

    public UndoStrokeRoutine(FragmentAction step, MainFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.step = step;
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new UndoStrokeRoutine(step, fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UndoStrokeRoutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        EditorViewModel vm = step.activity.getEditorViewModel();
        PaintLayers layers = vm.paintLayers;
        // Starting from the blur mask clears the undone stroke from the stroke mask, because that
        // stroke is not painted again below.
        new CopyBlurToStrokeMaskJob(layers, null).invokeSuspend(Unit.INSTANCE);
        // The undone step has already left the undo stack.
        for (HistoryStep done : vm.undoSteps) {
            // Steps of other types are skipped. Example: with undo steps [stroke A, a non-stroke
            // step, stroke B], only A and then B are painted.
            if (done instanceof FragmentAction) {
                new StrokePointsJob(((FragmentAction) done).stroke, layers, layers.strokeMaskCanvas, null).invokeSuspend(Unit.INSTANCE);
            }
        }
        layers.redraw(fragment.isRefineState());
        fragment.binding.renderView.invalidate();
        step.activity.hidePleaseWaitScreen();
        return Unit.INSTANCE;
    }
}
