/*
 * Coroutine body: invoke builds a fresh job bound to the continuation and performs the copy at
 * once on the calling thread.
 */
package app.portrait;

import kotlinx.coroutines.CoroutineScope;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Replaces the stroke mask with a copy of the blur mask.
 */
public final class CopyBlurToStrokeMaskJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PaintLayers layers;

    public CopyBlurToStrokeMaskJob(PaintLayers paintLayers, Continuation continuation) {
        super(2, continuation);
        this.layers = paintLayers;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new CopyBlurToStrokeMaskJob(this.layers, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // A scope that is not a CoroutineScope throws ClassCastException before anything is drawn.
        return ((CopyBlurToStrokeMaskJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        PaintLayers paintLayers = this.layers;
        Canvas canvas = paintLayers.strokeMaskCanvas;
        // Intrinsics.checkNotNull throws NullPointerException if the stroke mask canvas is null,
        // before anything is cleared.
        Intrinsics.checkNotNull(canvas);
        // The clear must come first: without it, the copy would blend over the old mask. The
        // shared paint's current xfermode and mask filter also apply to the copy.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        Canvas canvas2 = paintLayers.strokeMaskCanvas;
        Intrinsics.checkNotNull(canvas2);
        Bitmap bitmap = paintLayers.blurMask;
        // A missing blur mask throws here, after the clear, leaving the stroke mask empty.
        Intrinsics.checkNotNull(bitmap);
        // Drawn at the origin without scaling; e.g. a 1080×1920 source on a same-size canvas
        // covers every pixel, while a smaller one leaves the rest transparent.
        canvas2.drawBitmap(bitmap, 0.0f, 0.0f, paintLayers.paint);
        return Unit.INSTANCE;
    }
}
