/*
 * Runs as a coroutine body that paints or erases one round dot at (x, y) in a PaintLayers stroke
 * mask, with an edge blur taken from the current brush softness. It shares the layers' paint and
 * clip rectangle with the other drawing code. It therefore sets the mask filter, width, cap and
 * colour or xfermode before drawing, and resets the filter and xfermode afterwards. The body never
 * suspends, so invoke runs it to completion and returns Unit.
 */
package app.portrait;

import kotlinx.coroutines.CoroutineScope;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.imaging.EditorViewModel;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Paints one round, blurred dot into the stroke mask, with softness fixed to
 * EditorViewModel.brushSoftness.
 */
public final class SinglePointJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PaintLayers layers;
    public final float strokeWidth;
    public final int x;
    public final int y;
    public final boolean opaque;

    public SinglePointJob(PaintLayers paintLayers, float strokeWidth, int x, int y, boolean opaque, Continuation continuation) {
        super(2, continuation);
        this.layers = paintLayers;
        this.strokeWidth = strokeWidth;
        this.x = x;
        this.y = y;
        this.opaque = opaque;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SinglePointJob(this.layers, this.strokeWidth, this.x, this.y, this.opaque, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SinglePointJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Read when the job runs, not when it is created, so a softness change made before the job
        // starts is picked up.
        float softness = EditorViewModel.brushSoftness;
        PaintLayers paintLayers = this.layers;
        float width = this.strokeWidth;
        paintLayers.setBlur(width, softness);
        paintLayers.paint.setMaskFilter(paintLayers.blurFilter);
        paintLayers.paint.setStrokeWidth(width);
        // A round cap makes drawPoint draw a disc whose diameter is the stroke width.
        paintLayers.paint.setStrokeCap(Paint.Cap.ROUND);
        paintLayers.paint.setAntiAlias(true);
        // The clip reaches half the width plus the blur radius from the centre: width 20 with
        // softness 0.5 gives 15, a 30-pixel square.
        float padding = (width / 2.0f) + paintLayers.blurRadius;
        float x = this.x;
        float y = this.y;
        paintLayers.clipBounds.set(x - padding, y - padding, x + padding, padding + y);
        Canvas canvas = paintLayers.strokeMaskCanvas;
        Intrinsics.checkNotNull(canvas);
        canvas.save();
        Canvas clipCanvas = paintLayers.strokeMaskCanvas;
        Intrinsics.checkNotNull(clipCanvas);
        clipCanvas.clipRect(paintLayers.clipBounds);
        // With opaque set, the dot is painted opaque black. Otherwise CLEAR removes alpha under the
        // dot.
        if (this.opaque) {
            paintLayers.paint.setARGB(255, 0, 0, 0);
            Canvas pointCanvas = paintLayers.strokeMaskCanvas;
            Intrinsics.checkNotNull(pointCanvas);
            pointCanvas.drawPoint(x, y, paintLayers.paint);
        } else {
            // With CLEAR the paint colour plays no part, and the xfermode is reset right after so
            // later draws do not erase.
            paintLayers.paint.setXfermode(paintLayers.clearMode);
            Canvas pointCanvas = paintLayers.strokeMaskCanvas;
            Intrinsics.checkNotNull(pointCanvas);
            pointCanvas.drawPoint(x, y, paintLayers.paint);
            paintLayers.paint.setXfermode(null);
        }
        // Cleared because the paint is shared, so later composites are drawn without the blur.
        paintLayers.paint.setMaskFilter(null);
        Canvas restoreCanvas = paintLayers.strokeMaskCanvas;
        Intrinsics.checkNotNull(restoreCanvas);
        // Restore drops the dot's clip from the shared mask canvas.
        restoreCanvas.restore();
        return Unit.INSTANCE;
    }
}
