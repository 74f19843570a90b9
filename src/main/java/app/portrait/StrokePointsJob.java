/*
 * Coroutine body that draws a StrokePath's points as round dots onto the canvas it was given, at
 * full alpha or erasing with CLEAR as path.opaque chooses. It borrows the PaintLayers' shared
 * paint, blur filter and clip rectangle, and clips to the path's bounds padded by half the width
 * plus the blur radius. It resets the mask filter and xfermode when done. The body never suspends
 * and returns Unit.
 */
package app.portrait;

import kotlinx.coroutines.CoroutineScope;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class StrokePointsJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StrokePath path;
    public final PaintLayers layers;
    public final Canvas canvas;

    public StrokePointsJob(StrokePath strokePath, PaintLayers paintLayers, Canvas canvas, Continuation continuation) {
        super(2, continuation);
        this.path = strokePath;
        this.layers = paintLayers;
        this.canvas = canvas;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Copies the captured path, layers and canvas into a new instance bound to the
        // continuation.
        return new StrokePointsJob(this.path, this.layers, this.canvas, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((StrokePointsJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        StrokePath strokePath = this.path;
        float width = strokePath.strokeWidth;
        PaintLayers paintLayers = this.layers;
        // setBlur reuses the previous filter when width and softness match its last call.
        paintLayers.setBlur(width, strokePath.softness);
        paintLayers.paint.setMaskFilter(paintLayers.blurFilter);
        paintLayers.paint.setStrokeWidth(width);
        paintLayers.paint.setStrokeCap(Paint.Cap.ROUND);
        paintLayers.paint.setAntiAlias(true);
        float padding = (width / 2.0f) + paintLayers.blurRadius;
        RectF clip = paintLayers.clipBounds;
        RectF bounds = strokePath.bounds;
        // Dots outside the path's bounds plus padding are clipped away; width 10 with softness 0.4
        // pads by 5 + 2 = 7.
        clip.set(bounds.left - padding, bounds.top - padding, bounds.right + padding, bounds.bottom + padding);
        Canvas canvas = this.canvas;
        canvas.save();
        canvas.clipRect(paintLayers.clipBounds);
        if (strokePath.opaque) {
            paintLayers.paint.setARGB(255, 0, 0, 0);
            // drawPoints reads this array as x,y pairs; a null array throws before anything is
            // drawn.
            float[] points = strokePath.points;
            if (points == null) {
                Intrinsics.throwUninitializedPropertyAccessException("points");
                throw null;
            }
            canvas.drawPoints(points, paintLayers.paint);
        } else {
            paintLayers.paint.setXfermode(paintLayers.clearMode);
            float[] points = strokePath.points;
            if (points == null) {
                Intrinsics.throwUninitializedPropertyAccessException("points");
                throw null;
            }
            canvas.drawPoints(points, paintLayers.paint);
            paintLayers.paint.setXfermode(null);
        }
        paintLayers.paint.setMaskFilter(null);
        // Restore removes the clip, returning the canvas to the clip it had when passed in.
        canvas.restore();
        return Unit.INSTANCE;
    }
}
