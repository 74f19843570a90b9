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

/**
 * Turns touch moves into image-space stroke points and commits each finished stroke to the
 * history.
 */
public final class StrokeController {
    public final MainActivity activity;
    public final RenderView renderView;
    public StrokePath stroke;
    public MainFragment _fragment;
    public final PointF lastPoint;
    public final Point startPoint;
    public final Point currentPoint;
    public boolean needsRedraw;
    public boolean sampling;
    public float zoom;
    public boolean flag;
    public boolean pendingMove;

    public StrokeController(MainActivity activity, RenderView renderView) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(renderView, "renderView");

        this.activity = activity;
        this.renderView = renderView;
        this.lastPoint = new PointF();
        this.startPoint = new Point();
        this.currentPoint = new Point();
    }

    public final void commitStroke() {
        StrokePath p = stroke;

        // A missing or empty stroke is dropped without a history entry. The stroke is cleared
        // either way.
        if (p != null && p.strokes.size() > 0) {
            StrokePath st = stroke;
            Intrinsics.checkNotNull(st);
            ArrayList<Float> strokes = st.strokes;

            Intrinsics.checkNotNullParameter(strokes, "<this>");
            // Copy the boxed list into a plain array, then clear the list so the points exist only
            // in points.
            float[] points = new float[strokes.size()];
            int i = 0;

            for (float f : strokes) {
                points[i++] = f;
            }

            st.points = points;

            strokes.clear();

            StrokePath strokePath = stroke;
            Intrinsics.checkNotNull(strokePath);

            FragmentAction fragmentAction = new FragmentAction(activity, strokePath);
            var botMenuAction = activity.pushHistory(fragmentAction);

            MainFragment fragment_ = getFragment();
            fragment_.updateMenuItems();

            // The heavy commit runs behind the wait screen, in the fragment's lifecycle scope,
            // only when pushHistory returns a FragmentAction.
            if (botMenuAction instanceof FragmentAction) {
                MainActivity.showPleaseWaitScreen(activity);
                var lifecycleScope = LifecycleOwnerKt.getLifecycleScope(getFragment());

                BuildersKt.launch(lifecycleScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CommitStrokeJob(this, (FragmentAction) botMenuAction, null));

            }
        }

        stroke = null;
    }

    public final MainFragment getFragment() {
        MainFragment mainFragment = this._fragment;

        if (mainFragment != null) {
            Intrinsics.checkNotNull(mainFragment);
            return mainFragment;
        } else {
            // The fragment is looked up from the render view once and then cached.
            MainFragment fragmentContext = (MainFragment) FragmentManager.findFragment(this.renderView);
            this._fragment = fragmentContext;
            return fragmentContext;
        }
    }

    public final void onTouchMove(float x, float y) {
        // x and y are deltas added to the running position, not absolute coordinates.
        this.lastPoint.offset(x, y);

        if (this.stroke != null) {
            // View to image coordinates: with lastPoint.x 300, targetRect.left 100 and scale 2, _x
            // is 100.
            int _x = (int) ((this.lastPoint.x - this.activity.getEditorViewModel().targetRect.left) / this.activity.getEditorViewModel().scale);
            int _y = (int) ((this.lastPoint.y - this.activity.getEditorViewModel().targetRect.top) / this.activity.getEditorViewModel().scale);
            this.currentPoint.set(_x, _y);

            int z = (int) this.zoom;

            // Points up to zoom pixels outside the image still count, so strokes can reach the
            // edges.
            if (EditorViewModel.cachedImage != null && _x >= -z &&
                    _x < EditorViewModel.cachedImage.width() + z &&
                    _y >= -z &&
                    _y < EditorViewModel.cachedImage.height() + z) {

                // Minimum spacing in image pixels: sizePx5 of 10 at scale 2 gives 5.
                int dt = (int) (MainActivity.sizePx5 / this.activity.getEditorViewModel().scale);
                Point p = this.startPoint;

                Intrinsics.checkNotNullParameter(p, "from");

                float _f = this.currentPoint.x - p.x;
                float f = (float) Math.hypot(_f, (this.currentPoint.y - p.y));

                if (f > dt) {
                    // Only one StrokePointJob runs at a time. Moves that arrive meanwhile only set
                    // pendingMove.
                    if (!this.sampling) {
                        this.sampling = true;
                        var lifecycleScope = LifecycleOwnerKt.getLifecycleScope(getFragment());
                        BuildersKt.launch(lifecycleScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StrokePointJob(this,
                                _x, _y, null));
                    } else {
                        this.pendingMove = true;
                    }

                    // The anchor moves even when the point only set pendingMove, so spacing is
                    // measured from the last accepted move.
                    p.set(this.currentPoint.x, this.currentPoint.y);

                } else if (this.needsRedraw) {
                    this.renderView.invalidate();
                }
            }
        }
    }

    public final void beginStroke(float x, float y) {
        this.zoom = this.activity.computeMaxScale();
        this.lastPoint.set(x, y);
        // far-off start so the first move always counts as a new point
        this.startPoint.set(-1024, -1024);
        this.stroke = new StrokePath(this.zoom, EditorViewModel.brushSoftness,
                getFragment().isRotationLocked());
    }
}
