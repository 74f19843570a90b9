/*
 * Runs one brush point as a coroutine body: create and invoke copy the captured controller and
 * point into a fresh job, and invokeSuspend does all the work without suspending. It shares three
 * flags with the controller: pendingMove feeds the loop another point, sampling is cleared when
 * the loop ends, and commitPending hands the stroke commit to this job. Each pass appends to the
 * controller's StrokePath, widens its bounds, paints, draws the layers and invalidates renderView.
 */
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
 * painted from the last accepted point, and a stroke that ended meanwhile (commitPending) is committed.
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
        // Rethrows a failed result before any state is touched.
        ResultKt.throwOnFailure(result);
        PaintLayers layers = controller.activity.getEditorViewModel().paintLayers;
        int px = this.x;
        int py = this.y;
        // Each pass handles one point. pendingMove is a single flag and anchorPoint a single
        // point, so at most one waiting move is taken per pass rather than a queue of them.
        while (true) {
            StrokePath stroke = controller.stroke;
            // coordinates holds x and y interleaved, so point n sits at indices 2n and 2n+1.
            stroke.coordinates.add((float) px);
            stroke.coordinates.add((float) py);
            RectF box = stroke.bounds;
            // Widens the box to include the point; for example, bounds (10,10,50,50) and point
            // (60,5) give (10,5,60,50).
            box.set(Math.min(box.left, px), Math.min(box.top, py), Math.max(box.right, px), Math.max(box.bottom, py));
            new SinglePointJob(layers, stroke.strokeWidth, px, py, stroke.opaque, null).invokeSuspend(Unit.INSTANCE);
            layers.drawStroke(stroke, controller.getFragment().isRefineState());
            controller.renderView.invalidate();
            if (!controller.pendingMove) {
                break;
            }
            controller.pendingMove = false;
            px = controller.anchorPoint.x;
            py = controller.anchorPoint.y;
        }
        // Cleared only once a pass finds no pending move left.
        controller.sampling = false;
        // The stroke ended while this point was painted: RenderView showed the wait screen and
        // left the commit to this job.
        if (controller.commitPending) {
            controller.commitPending = false;
            controller.activity.hidePleaseWaitScreen();
            controller.commitStroke();
        }
        return Unit.INSTANCE;
    }
}
