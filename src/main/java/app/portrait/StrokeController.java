/*
 * Turns touch input into brush strokes on the edited image. beginStroke must come first: it
 * creates a StrokePath from the current brush width, softness and opacity, and parks the anchor
 * far away. onTouchMove adds movement deltas to lastPoint, maps it into image pixels and, once the
 * finger is far enough from the anchor, launches a StrokePointJob, or only flags pendingMove while
 * sampling is set. commitStroke freezes the collected coordinates into an array, pushes a
 * FragmentAction onto the activity's history and, when that push returns another FragmentAction,
 * shows a wait screen and runs CommitStrokeJob on it.
 */
package app.portrait;

import android.graphics.Point;
import android.graphics.PointF;

import app.actions.FragmentAction;
import app.imaging.EditorViewModel;

import com.pellania.portraitmode.MainActivity;
import com.pellania.portraitmode.ui.fragments.MainFragment;
import com.pellania.portraitmode.vac.RenderView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.ArrayList;

public final class StrokeController {
    public final MainActivity activity;
    public final RenderView renderView;
    /**
     * Null whenever no stroke is in progress; onTouchMove then ignores movement.
     */
    public StrokePath stroke;
    public MainFragment fragment;
    /**
     * lastPoint is in view coordinates; anchorPoint and currentPoint are in image pixels.
     */
    public final PointF lastPoint;
    public final Point anchorPoint;
    public final Point currentPoint;
    public boolean showBrush;
    /**
     * Only ever set to true in this class, so it suppresses later job launches until something
     * else clears it.
     */
    public boolean sampling;
    public float brushSize;
    public boolean commitPending;
    public boolean pendingMove;

    public StrokeController(MainActivity activity, RenderView renderView) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(renderView, "renderView");

        this.activity = activity;
        this.renderView = renderView;
        this.lastPoint = new PointF();
        this.anchorPoint = new Point();
        this.currentPoint = new Point();
    }

    public final void commitStroke() {
        StrokePath current = stroke;

        // A stroke with no accepted points is discarded without a history entry.
        if (current != null && current.coordinates.size() > 0) {
            StrokePath path = stroke;
            Intrinsics.checkNotNull(path);
            ArrayList<Float> coordinates = path.coordinates;

            Intrinsics.checkNotNullParameter(coordinates, "<this>");
            // Unboxes the Float list into a primitive array, then empties the list, so the path
            // keeps only the snapshot.
            float[] points = new float[coordinates.size()];
            int i = 0;

            for (float f : coordinates) {
                points[i++] = f;
            }

            path.points = points;

            coordinates.clear();

            StrokePath strokePath = stroke;
            Intrinsics.checkNotNull(strokePath);

            FragmentAction step = new FragmentAction(activity, strokePath);
            var popped = activity.pushHistory(step);

            MainFragment mainFragment = getFragment();
            mainFragment.updateMenuItems();

            if (popped instanceof FragmentAction) {
                MainActivity.showPleaseWaitScreen(activity);
                // The job runs in the fragment's lifecycle scope, so it is cancelled if that
                // lifecycle is destroyed.
                var lifecycleScope = LifecycleOwnerKt.getLifecycleScope(getFragment());

                BuildersKt.launch(lifecycleScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CommitStrokeJob(this, (FragmentAction) popped, null));

            }
        }

        // Cleared on every path, including the empty case, so moves are ignored until the next
        // beginStroke.
        stroke = null;
    }

    /**
     * Resolves the fragment lazily from the view and caches it. findFragment throws if the view is
     * not hosted in a fragment, and the cast fails if that fragment is not a MainFragment.
     */
    public final MainFragment getFragment() {
        MainFragment mainFragment = this.fragment;

        if (mainFragment != null) {
            Intrinsics.checkNotNull(mainFragment);
            return mainFragment;
        } else {
            MainFragment found = (MainFragment) FragmentManager.findFragment(this.renderView);
            this.fragment = found;
            return found;
        }
    }

    public final void onTouchMove(float x, float y) {
        // x and y are deltas, not absolute positions; they accumulate into lastPoint.
        this.lastPoint.offset(x, y);

        if (this.stroke != null) {
            // View to image coordinates: with lastPoint.x 300, targetRect.left 100 and scale 2, imageX
            // is 100.
            int imageX = (int) ((this.lastPoint.x - this.activity.getEditorViewModel().targetRect.left) / this.activity.getEditorViewModel().scale);
            int imageY = (int) ((this.lastPoint.y - this.activity.getEditorViewModel().targetRect.top) / this.activity.getEditorViewModel().scale);
            this.currentPoint.set(imageX, imageY);

            // brushSize serves as a margin in image pixels here, even though it comes from
            // computeBrushWidth.
            int margin = (int) this.brushSize;

            // Points up to brushSize pixels outside the image still count, so coordinates can reach the
            // edges.
            if (EditorViewModel.cachedImage != null && imageX >= -margin &&
                    imageX < EditorViewModel.cachedImage.width() + margin &&
                    imageY >= -margin &&
                    imageY < EditorViewModel.cachedImage.height() + margin) {

                // Converts the spacing from view to image pixels: with sizePx5 at 10 and scale 2,
                // points must lie more than 5 image pixels apart. Truncation makes it 0 whenever
                // scale exceeds sizePx5, and any movement then counts.
                int minSpacing = (int) (MainActivity.sizePx5 / this.activity.getEditorViewModel().scale);
                Point anchor = this.anchorPoint;

                Intrinsics.checkNotNullParameter(anchor, "from");

                float dx = this.currentPoint.x - anchor.x;
                float distance = (float) Math.hypot(dx, (this.currentPoint.y - anchor.y));

                if (distance > minSpacing) {
                    if (!this.sampling) {
                        this.sampling = true;
                        var lifecycleScope = LifecycleOwnerKt.getLifecycleScope(getFragment());
                        BuildersKt.launch(lifecycleScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StrokePointJob(this,
                                imageX, imageY, null));
                    } else {
                        this.pendingMove = true;
                    }

                    // The anchor advances even when only pendingMove is set, so spacing is
                    // measured from the last accepted position.
                    anchor.set(this.currentPoint.x, this.currentPoint.y);

                } else if (this.showBrush) {
                    this.renderView.invalidate();
                }
            }
        }
    }

    public final void beginStroke(float x, float y) {
        this.brushSize = this.activity.computeBrushWidth();
        this.lastPoint.set(x, y);
        // far-off start so the first move always counts as a new point
        this.anchorPoint.set(-1024, -1024);
        this.stroke = new StrokePath(this.brushSize, EditorViewModel.brushSoftness,
                getFragment().isOpaqueStroke());
    }
}
