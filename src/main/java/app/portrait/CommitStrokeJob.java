/*
 * Coroutine body that finishes a commit in a fixed order on the calling thread: draw the popped
 * stroke, recycle the popped action, then hide the wait screen.
 */
package app.portrait;

import app.actions.FragmentAction;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Bakes the stroke that fell off the undo stack into the blur mask, the base that undo rebuilds
 * the stroke mask from, then hides the wait screen that commitStroke showed.
 */
public final class CommitStrokeJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StrokeController controller;
    public final FragmentAction popped;

    public CommitStrokeJob(StrokeController controller, FragmentAction popped, Continuation continuation) {
        super(2, continuation);
        this.controller = controller;
        this.popped = popped;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new CommitStrokeJob(this.controller, this.popped, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CommitStrokeJob) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Layers come from the activity's view model when the job runs, not when it was created.
        PaintLayers layers = this.controller.activity.getEditorViewModel().paintLayers;
        // invokeSuspend is called directly, so drawing is complete before this returns; the stroke
        // must still be intact here, which is why recycling comes after.
        new StrokePointsJob(this.popped.stroke, layers, layers.blurMaskCanvas, null).invokeSuspend(Unit.INSTANCE);
        // pushHistory handed the popped step over to this job.
        this.popped.recycle();
        // If drawing or recycling throws, this is never reached and the wait screen stays shown.
        this.controller.activity.hidePleaseWaitScreen();
        return Unit.INSTANCE;
    }
}
