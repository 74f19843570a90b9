/*
 * Draws the photo being edited into a target rectangle kept in the editor view model, and turns
 * touch gestures into panning, flinging, animated zooming or brush strokes. When the fragment's
 * drawing tool is active, drags and taps go to the StrokeController; otherwise they move the
 * image. The view model's targetRect and scale are shared state: centerImage, scrollBy,
 * computeScroll and stepAnimation write them, and onDraw reads them. animateToPoint only records
 * start and target values and sets animating. Each onDraw then advances the animation by the real
 * elapsed time and invalidates again until it finishes.
 */
package com.pellania.portraitmode.vac;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.OverScroller;

import androidx.fragment.app.FragmentManager;

import com.pellania.portraitmode.MainActivity;
import com.pellania.portraitmode.ui.fragments.MainFragment;

import app.util.AndroidUtilsKt;
import app.portrait.StrokePath;
import app.imaging.EditorViewModel;
import app.portrait.StrokeController;
import cache.CacheEntry;
import gestures.GestureHandler;
import gestures.GestureListener;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RenderView extends SurfaceView implements GestureListener {
    /**
     * Static, so it is shared by every instance; onLongPress sets it and onTouchEnd clears it.
     * While it is true, onDraw draws the cached original image instead of the processed output.
     */
    public static boolean useRawBitmap = false;
    public final MainActivity activity;
    /**
     * Target and start values for the zoom animation. Only left, top and width are stored, because
     * stepAnimation derives the height from the source aspect ratio.
     */
    public float targetLeft;
    public float targetTop;
    public float targetWidth;
    public float startLeft;
    public float startTop;
    public float startWidth;
    /**
     * Seconds since the animation started; once it reaches animationDuration (seconds), the
     * animation ends.
     */
    public float elapsedTime;
    public float animationDuration = 0.25f;
    public boolean animating;
    /**
     * System.nanoTime stamp of the last animation step, used by onDraw to compute the per-frame
     * delta.
     */
    public long lastFrameTime;
    public float defaultScale = 1.0f;
    public float lastScaleFactor;
    public float lastOffset;
    /**
     * 20 dp converted to pixels; panning and fling bounds keep at least this much of the image
     * inside the view.
     */
    public final int edgeMargin;
    public final Paint paint = new Paint();
    /**
     * Static lock that onDraw holds while it steps the animation and draws, so drawing is
     * serialized across all instances.
     */
    public static final Object lock = new Object();

    /**
     * Called after centerImage and after every animation step, once the view model's scale has
     * been updated.
     */
    public Function0<Unit> onScaleFactorUpdated;
    public MainFragment cachedMainFragment;
    public final OverScroller scroller;
    public final StrokeController strokeController;

    /**
     * Centers the image only while targetRect is still empty. The first layout places it, and
     * later relayouts keep the user's pan and zoom.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (activity.getEditorViewModel().targetRect.isEmpty()){
            centerImage();
            invalidate();
        }
    }

    /**
     * The context must be a MainActivity; the cast throws ClassCastException otherwise.
     */
    public RenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (MainActivity) context;

        edgeMargin = AndroidUtilsKt.dpToPx(20, activity);
        scroller = new OverScroller(activity);
        strokeController = new StrokeController(activity, this);

        // initialize objects
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        // The handler gets this view as both target and listener; no reference to it is kept here.
        new GestureHandler(activity, this, this);
        // SurfaceView skips onDraw by default, so drawing must be enabled for onDraw to run.
        setWillNotDraw(false);
    }

    /**
     * Fits the image to half the view width, or to the full height if that would be too tall, then
     * centers it. For a 1000x800 view and a 4000x3000 source: width 500, height 375, giving left
     * 250 and top 212.5. For a 1000x4000 source the height 2000 exceeds 800, so the size becomes
     * 200x800 at left 400, top 0.
     */
    private RectF getCenteredDstRectF(){
        float aspect = activity.getEditorViewModel().sourceRect.width() / activity.getEditorViewModel().sourceRect.height();
        float scaledWidth = getWidth() / 2.0f;
        float scaledHeight = scaledWidth / aspect;

        if (scaledHeight > getHeight()) {
            scaledHeight = getHeight();
            scaledWidth = scaledHeight * aspect;
        }

        float left = (getWidth() - scaledWidth) / 2.0f;
        float top = (getHeight() - scaledHeight) / 2.0f;

        return new RectF(left, top, left + scaledWidth, top + scaledHeight);
    }

    /**
     * Looks up the fragment once and caches it. FragmentManager.findFragment throws
     * IllegalStateException if the view does not belong to a fragment.
     */
    private MainFragment getMainFragment(){
        if (cachedMainFragment != null){
            return cachedMainFragment;
        } else {
            cachedMainFragment = (MainFragment) FragmentManager.findFragment(this);
            return cachedMainFragment;
        }
    }

    /**
     * scale is display pixels per source pixel; the gesture and drawing code use it to convert
     * between the two.
     */
    public void centerImage(){
        activity.getEditorViewModel().targetRect.set(getCenteredDstRectF());
        activity.getEditorViewModel().scale = activity.getEditorViewModel().targetRect.width() / activity.getEditorViewModel().sourceRect.width();
        if (onScaleFactorUpdated != null) onScaleFactorUpdated.invoke();
    }

    // toggles between the centered view and a zoomed view around the given point
    public void animateToPoint(float px, float py){
        // stop overscroller (panner)
        animating = false;
        // Stops any fling so computeScroll cannot move targetRect while the animation runs.
        scroller.forceFinished(true);

        RectF dstRectF = activity.getEditorViewModel().targetRect;
        float aspect = activity.getEditorViewModel().sourceRect.width() / activity.getEditorViewModel().sourceRect.height();
        boolean isPointWithinRect = dstRectF.contains(px, py);

        // calculate scaled rect
        RectF newRectF = getCenteredDstRectF();
        // Compares floored edges to tell whether the image is currently in its centered state. If
        // it is, and the tap lies on the image, the code zooms in; otherwise newRectF stays the
        // centered rect, so the animation zooms back out.
        if ((float) Math.floor(dstRectF.left) == (float) Math.floor(newRectF.left)
                && (float) Math.floor(dstRectF.top) == (float) Math.floor(newRectF.top)
                && (float) Math.floor(dstRectF.right) == (float) Math.floor(newRectF.right)
                && (float) Math.floor(dstRectF.bottom) == (float) Math.floor(newRectF.bottom) && isPointWithinRect){
            // focus around point
            float scaledWidth = getWidth() * 2;
            float scaledHeight = scaledWidth / aspect;
            float factor = (scaledWidth) / activity.getEditorViewModel().sourceRect.width();
            float newX = (px - activity.getEditorViewModel().targetRect.left) / activity.getEditorViewModel().scale;
            newX *= factor;
            float newY = (py - activity.getEditorViewModel().targetRect.top) / activity.getEditorViewModel().scale;
            newY *= factor;
            if (newX < 0f) newX = 0f;
            if (newY < 0f) newY = 0f;

            // getWidth()/2 and getHeight()/2 are integer divisions, so odd sizes round down.
            float left = (getWidth() / 2) - newX;
            float top = (getHeight() / 2) - newY;
            float right = left + scaledWidth;
            float bottom = top + scaledHeight;
            newRectF = new RectF(left, top, right, bottom);
        }

        // interpolate between states
        startLeft = activity.getEditorViewModel().targetRect.left;
        startTop = activity.getEditorViewModel().targetRect.top;
        startWidth = activity.getEditorViewModel().targetRect.width();
        targetLeft = newRectF.left;
        targetTop = newRectF.top;
        targetWidth = newRectF.width();
        // Resetting elapsed time and stamping lastFrameTime makes the first onDraw delta count
        // from now. invalidate starts the frame loop.
        elapsedTime = 0;
        animationDuration = 0.25f;
        animating = true;
        lastFrameTime = System.nanoTime();
        invalidate();
    }

    /**
     * Flings only when no drawing tool is active. The bounds let the left edge range from -(width
     * - edgeMargin) to viewWidth - edgeMargin (and likewise vertically), so at least edgeMargin
     * pixels stay visible.
     */
    public void fling(float velocityX, float velocityY) {
        if (!getMainFragment().isDrawingToolActive()){
            scroller.forceFinished(true);
            scroller.fling((int) activity.getEditorViewModel().targetRect.left, (int) activity.getEditorViewModel().targetRect.top, (int) velocityX, (int) velocityY,
                    -(int) (activity.getEditorViewModel().targetRect.width() - edgeMargin),
                    (getWidth() - edgeMargin),
                    -(int) (activity.getEditorViewModel().targetRect.height() - edgeMargin),
                    (getHeight() - edgeMargin));
            postInvalidateOnAnimation();
        }
    }

    /**
     * Runs each frame while the scroller is active and moves targetRect to the scroller's current
     * position.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        // panner (overscroller)
        if (scroller.computeScrollOffset()) {
            float newLeft = scroller.getCurrX();
            float newTop = scroller.getCurrY();
            float newRight = newLeft + activity.getEditorViewModel().targetRect.width();
            float newBottom = newTop + activity.getEditorViewModel().targetRect.height();

            // Stop the fling once less than 64 pixels of the image would stay inside the view
            if (newLeft > getWidth() - 64 || newTop > getHeight() - 64 || newRight < 64 || newBottom < 64) {
                scroller.forceFinished(true);
            } else {
                // offsetTo keeps the rectangle's size and only moves its origin. If the fling is
                // stopped instead, the last accepted position remains.
                activity.getEditorViewModel().targetRect.offsetTo(newLeft, newTop);
            }

            invalidate();
            // Requests the next animation frame so computeScroll runs again until the scroller
            // finishes.
            postInvalidateOnAnimation();
        }
    }

    /**
     * Pans when no drawing tool is active, or when a multi-touch gesture is in progress; otherwise
     * the deltas go to the stroke controller. For example, with edgeMargin 50, width 2000 and left
     * -1900, a distanceX of -100 gives -2000, which is clamped to -1950.
     */
    public void scrollBy(float distanceX, float distanceY) {
        // pan the image, keeping at least edgeMargin pixels of it inside the view
        if (!getMainFragment().isDrawingToolActive() || EditorViewModel.multiTouch){
            float newLeft = activity.getEditorViewModel().targetRect.left + distanceX;
            float newTop = activity.getEditorViewModel().targetRect.top + distanceY;
            // This offset does not change width or height, so the bounds below are unaffected. The
            // final origin comes from offsetTo after clamping.
            activity.getEditorViewModel().targetRect.offset(distanceX, distanceY);
            if (newLeft > getWidth() - edgeMargin){
                newLeft = getWidth() - edgeMargin;
            } else if (newLeft < -(activity.getEditorViewModel().targetRect.width() - edgeMargin)){
                newLeft = -(activity.getEditorViewModel().targetRect.width() - edgeMargin);
            }
            if (newTop > getHeight() - edgeMargin){
                newTop = getHeight() - edgeMargin;
            } else if (newTop < -(activity.getEditorViewModel().targetRect.height() - edgeMargin)){
                newTop = -(activity.getEditorViewModel().targetRect.height() - edgeMargin);
            }
            activity.getEditorViewModel().targetRect.offsetTo(newLeft, newTop);
            invalidate();
        } else {
            strokeController.onTouchMove(distanceX, distanceY);
        }
    }

    public void onDragStart(float x, float y){
        if (getMainFragment().isDrawingToolActive()){
            strokeController.beginStroke(x, y);
        }
    }

    /**
     * Commits the stroke at once unless the controller is still sampling or has a pending move; in
     * that case it sets commitPending and shows the wait screen. The mask-changed and unsaved
     * flags are set in both branches.
     */
    public void onDragEnd(float x, float y) {
        if (getMainFragment().isDrawingToolActive()){
            if (!strokeController.sampling && !strokeController.pendingMove)
                strokeController.commitStroke();
            else {
                strokeController.commitPending = true;
                MainActivity.showPleaseWaitScreen(strokeController.activity);
            }
            EditorViewModel.maskChanged = true;
            EditorViewModel.unsavedChanges = true;
        }
    }

    /**
     * A tap starts a stroke and feeds a zero-length move, so a stroke exists at that single point
     * before it is committed the same way as onDragEnd.
     */
    public void onSingleTap(float x, float y) {
        if (getMainFragment().isDrawingToolActive()){
            strokeController.beginStroke(x, y);
            strokeController.onTouchMove(0, 0);
            if (!strokeController.sampling && !strokeController.pendingMove)
                strokeController.commitStroke();
            else {
                strokeController.commitPending = true;
                MainActivity.showPleaseWaitScreen(strokeController.activity);
            }
            EditorViewModel.maskChanged = true;
            EditorViewModel.unsavedChanges = true;
        }
    }

    public Function0<Unit> getOnScaleFactorUpdated() {
        return onScaleFactorUpdated;
    }

    public void setOnScaleFactorUpdated(Function0<Unit> onScaleFactorUpdated) {
        this.onScaleFactorUpdated = onScaleFactorUpdated;
    }

    /**
     * Each new touch clears multiTouch. The brush preview shows only when the view model enables
     * it and a drawing tool is active.
     */
    public void onTouchStart() {
        EditorViewModel.multiTouch = false;
        if (getMainFragment().isDrawingToolActive()) {
            strokeController.showBrush = strokeController.activity.getEditorViewModel().showBrush && strokeController.getFragment().isDrawingToolActive();
        }
    }

    /**
     * Lifting the finger hides the brush preview and ends the original-photo preview started by
     * onLongPress.
     */
    public void onTouchEnd() {
        if (getMainFragment().isDrawingToolActive()) strokeController.showBrush = false;
        useRawBitmap = false;
        invalidate();
    }

    /** Shows the original photo until the finger is lifted (onTouchEnd). */
    public void onLongPress(float x, float y) {
        useRawBitmap = true;
        invalidate();
    }

    /**
     * Advances the animation by deltaTime seconds and eases with smoothstep, 3t²-2t³. For example,
     * t=0.25 gives 0.15625 and t=0.5 gives 0.5. Clamping t to 1 makes the final frame land exactly
     * on the target and clears animating.
     */
    public void stepAnimation(float deltaTime) {
        elapsedTime += deltaTime;
        float t = elapsedTime / animationDuration;
        if (t >= 1.0f) {
            t = 1.0f;
            animating = false;
        }

        float eased = t * t * (3 - 2 * t);
        float left = startLeft + (targetLeft - startLeft) * eased;
        float top = startTop + (targetTop - startTop) * eased;
        float width = startWidth + (targetWidth - startWidth) * eased;
        // Height is recomputed from the source aspect ratio so the rectangle never distorts the
        // image.
        float height = (activity.getEditorViewModel().sourceRect.height() / activity.getEditorViewModel().sourceRect.width())*width;

        activity.getEditorViewModel().targetRect.set(left, top, left + width, top + height);
        activity.getEditorViewModel().scale = activity.getEditorViewModel().targetRect.width() / activity.getEditorViewModel().sourceRect.width();
        if (onScaleFactorUpdated != null) onScaleFactorUpdated.invoke();
    }

    /**
     * While animating, each frame measures real time since the previous one. A 16 ms frame gives
     * 0.016 s, so a 0.25 s animation takes about 16 frames. invalidate keeps frames coming until
     * stepAnimation clears animating.
     */
    @Override
    public void onDraw(Canvas canvas) {

        synchronized (lock){
            if (animating) {
                float deltaTime = (System.nanoTime() - lastFrameTime) / 1_000_000_000f;
                lastFrameTime = System.nanoTime();
                stepAnimation(deltaTime);
                invalidate();
            }

            // draw background
            canvas.drawColor(activity.backgroundColor);
            // draw current image
            if (activity.getEditorViewModel().paintLayers != null){
                // If paintLayers is null, only the background is drawn, and the brush outline is
                // skipped as well.
                if (useRawBitmap){
                    CacheEntry cachedImage = EditorViewModel.cachedImage;
                    if (cachedImage != null){
                        // draw cached source image
                        Bitmap bitmap = cachedImage.original;
                        canvas.drawBitmap(bitmap, null, activity.getEditorViewModel().targetRect, paint);
                    }
                } else {
                    // draw processed image (result)
                    canvas.drawBitmap(Objects.requireNonNull(activity.getEditorViewModel().paintLayers).outputBitmap, null, activity.getEditorViewModel().targetRect, paint);
                }
                // draw blur radius
                if (strokeController.showBrush){
                    PointF point = strokeController.lastPoint;
                    float zoom = strokeController.brushSize;
                    // convert blur radius to display scale
                    float radius = zoom / 2f + StrokePath.edgeBlurRadius(zoom, EditorViewModel.brushSoftness);
                    radius *= activity.getEditorViewModel().scale;
                    // The shared paint stays in STROKE style with the last color after this block.
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(2);
                    paint.setColor(Color.BLACK);
                    // Draws a black ring and then a cyan ring offset one pixel down and right,
                    // giving a two-tone outline around lastPoint in view coordinates.
                    canvas.drawCircle(point.x, point.y, radius, paint);
                    paint.setColor(Color.CYAN);
                    canvas.drawCircle(point.x+1, point.y+1, radius, paint);
                }
            }
        }
    }
}
