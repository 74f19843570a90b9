package app.portrait;

import U3.CoroutineScope;

import android.graphics.Canvas;
import android.graphics.PorterDuff;

import F2.Intrinsics;
import F3.Continuation;
import H3.SuspendLambda;
import L3.BinaryFunction;
import C3.Unit;

/**
 * Empties the stroke mask to fully transparent without drawing anything else.
 */
public final class ClearMainLayerJob extends SuspendLambda implements BinaryFunction {
    public final PaintLayers layers;

    public ClearMainLayerJob(PaintLayers paintLayers, Continuation continuation) {
        super(continuation);
        this.layers = paintLayers;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ClearMainLayerJob(this.layers, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ClearMainLayerJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Intrinsics.y(result);
        Canvas canvas = this.layers.strokeMaskCanvas;
        Intrinsics.e(canvas);
        // CLEAR zeroes every pixel regardless of the mask's current content.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        return Unit.a;
    }
}
