/*
 * Coroutine body that wipes the stroke mask: invoke builds a fresh job bound to the given
 * continuation and runs the clear at once on the calling thread.
 */
package app.portrait;

import android.graphics.Canvas;
import android.graphics.PorterDuff;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Empties the stroke mask to fully transparent without drawing anything else.
 */
public final class ClearStrokeMaskJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PaintLayers layers;

    public ClearStrokeMaskJob(PaintLayers paintLayers, Continuation continuation) {
        // Arity 2 matches Function2: the scope and the continuation that invoke receives.
        super(2, continuation);
        this.layers = paintLayers;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ClearStrokeMaskJob(this.layers, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Returns invokeSuspend's result, which is always Unit because the body never suspends.
        return ((ClearStrokeMaskJob) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure carried in result is rethrown before the canvas is touched.
        ResultKt.throwOnFailure(result);
        Canvas canvas = this.layers.strokeMaskCanvas;
        // CLEAR zeroes every pixel regardless of the mask's current content.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        return Unit.INSTANCE;
    }
}
