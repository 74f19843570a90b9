package app.portrait;

import android.graphics.RectF;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Adds one accepted brush point to the controller's stroke, paints it into the stroke mask and
 * redraws the output around the stroke. A move that was accepted meanwhile (pendingMove) is then
 * painted from the last accepted point, and a stroke that ended meanwhile (flag) is committed.
 * Everything runs on the main thread, so the shared paint never meets a redraw half-way.
 */
public final class StrokePointJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StrokeController controller;
    public final int x;
    public final int y;

    public StrokePointJob(StrokeController controller, int x, int y, Continuation continuation) {
        super(2, continuation);
        this.controller = controller;
        this.x = x;
        this.y = y;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new StrokePointJob(this.controller, this.x, this.y, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((StrokePointJob) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        StrokeController c = this.controller;
        PaintLayers layers = c.activity.getEditorViewModel().paintLayers;
        int px = this.x;
        int py = this.y;
        while (true) {
            StrokePath stroke = c.stroke;
            stroke.strokes.add((float) px);
            stroke.strokes.add((float) py);
            RectF b = stroke.bounds;
            b.set(Math.min(b.left, px), Math.min(b.top, py), Math.max(b.right, px), Math.max(b.bottom, py));
            new SinglePointJob(layers, stroke.strokeWidth, px, py, stroke.opaque, null).invokeSuspend(Unit.INSTANCE);
            layers.drawStroke(stroke, c.getFragment().isRefineState());
            c.renderView.invalidate();
            if (!c.pendingMove) {
                break;
            }
            c.pendingMove = false;
            px = c.startPoint.x;
            py = c.startPoint.y;
        }
        c.sampling = false;
        // The stroke ended while this point was painted: RenderView showed the wait screen and
        // left the commit to this job.
        if (c.flag) {
            c.flag = false;
            c.activity.hidePleaseWaitScreen();
            c.commitStroke();
        }
        return Unit.INSTANCE;
    }
}
