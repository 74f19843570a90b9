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
 * Empties the blur mask to fully transparent without drawing anything else.
 */
public final class ClearGlowLayerJob extends SuspendLambda implements BinaryFunction {
    public final PaintLayers layers;

    public ClearGlowLayerJob(PaintLayers paintLayers, Continuation continuation) {
        super(continuation);
        this.layers = paintLayers;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ClearGlowLayerJob(this.layers, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ClearGlowLayerJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Intrinsics.y(result);
        Canvas canvas = this.layers.blurMaskCanvas;
        Intrinsics.e(canvas);
        // CLEAR zeroes every pixel regardless of the mask's current content.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        return Unit.a;
    }
}
