/*
 * Keeps an output bitmap and its canvas, three full-size alpha masks, one shared Paint and a clip
 * rectangle that the stroke jobs also write. The stroke jobs set the blur through setBlur and
 * paint or erase the stroke mask. redraw and drawStroke then rebuild the output from the cache
 * entry's bitmaps: the original shows where the stroke mask is opaque, and the working bitmap
 * shows where the mask has been cleared. compositeInto applies the same masking to any target
 * bitmap, stretching every source to its size. Each drawing method here sets the shared paint's
 * xfermode back to null once it is done.
 */
package app.portrait;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import cache.CacheEntry;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the output bitmap and the full-size ALPHA_8 masks painted by the stroke jobs,
 * and composites the source bitmaps through those masks.
 */
public final class PaintLayers {

    /**
     * Built by setBlur; null when the radius is 0 or less, so strokes then get hard edges.
     */
    public BlurMaskFilter blurFilter;
    public float blurRadius;
    public final CacheEntry source;
    public final Paint paint;
    /**
     * The values setBlur last computed for; starting at -1 makes the first call compute.
     */
    public float lastStrokeWidth;
    public float lastSoftness;
    /**
     * Reused clip rectangle, written by drawStroke and by both stroke jobs before each clipped
     * draw.
     */
    public final RectF clipBounds;

    // Full-size output
    public final Bitmap outputBitmap;
    public final Canvas outputCanvas;

    // Full-size masks
    public Bitmap strokeMask;
    public final Canvas strokeMaskCanvas;
    public Bitmap blurMask;
    public final Canvas blurMaskCanvas;
    public Bitmap fillMask;
    public final Canvas fillMaskCanvas;

    public final PorterDuffXfermode clearMode;
    public final PorterDuffXfermode dstOverMode;
    public final PorterDuffXfermode dstOutMode;

    public PaintLayers(CacheEntry source, Bitmap viewOutput) {
        this.source = source;
        this.paint = new Paint();
        this.lastStrokeWidth = -1.0f;
        this.lastSoftness = -1.0f;
        this.clipBounds = new RectF();

        this.paint.setFilterBitmap(true);
        this.paint.setAntiAlias(true);

        // 1. Create the output bitmap from the original image, or use the provided one
        if (viewOutput == null) {
            // Without a supplied bitmap, the output starts as a copy of the original at the
            // source's size. A supplied bitmap is used as given, with nothing drawn into it.
            Bitmap bitmap = Bitmap.createBitmap(source.width(), source.height(), Bitmap.Config.ARGB_8888);
            Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
            outputBitmap = bitmap;
            outputCanvas = new Canvas(bitmap);
            outputCanvas.drawBitmap((Bitmap) source.original, 0.0f, 0.0f, paint);
        } else {
            outputBitmap = viewOutput;
            outputCanvas = new Canvas(viewOutput);
        }

        // 2. Create masks (full-size ALPHA_8)
        int mWidth = source.width();
        int mHeight = source.height();

        // The stroke and blur masks end fully opaque, so an untouched stroke mask makes the output
        // show only the original. ALPHA_8 stores alpha alone, so only the 255 of drawARGB counts.
        strokeMask = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ALPHA_8);
        strokeMaskCanvas = new Canvas(strokeMask);
        strokeMaskCanvas.drawColor(0, PorterDuff.Mode.CLEAR); // transparent
        strokeMaskCanvas.drawARGB(255, 0, 0, 0); // fully opaque

        blurMask = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ALPHA_8);
        blurMaskCanvas = new Canvas(blurMask);
        blurMaskCanvas.drawColor(0, PorterDuff.Mode.CLEAR); // transparent
        blurMaskCanvas.drawARGB(255, 0, 0, 0); // fully opaque

        fillMask = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ALPHA_8);
        fillMaskCanvas = new Canvas(fillMask);
        // Initially empty

        // 3. Precompute XferModes
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        dstOverMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OVER);
        dstOutMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    }

    /**
     * Draws working stretched over the target, cuts it away with DST_OUT by the stroke mask's
     * alpha, then uses DST_OVER to draw srcBmp underneath. srcBmp shows where the mask is opaque
     * and working stays where it was cleared, and a mask alpha of 128 keeps about half of working
     * over srcBmp. All sources are stretched to the target, so their sizes need not match.
     */
    public final void compositeInto(Bitmap srcBmp, Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(srcBmp, "srcBmp");
        Canvas canvas = new Canvas(bitmap);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawBitmap((Bitmap) this.source.working, null, rect, this.paint);
        Paint paint = this.paint;
        PorterDuffXfermode outMode = this.dstOutMode;
        if (outMode == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dstOutMode");
            throw null;
        }
        paint.setXfermode(outMode);
        Bitmap mask = this.strokeMask;
        Intrinsics.checkNotNull(mask);
        canvas.drawBitmap(mask, null, rect, this.paint);
        Paint overPaint = this.paint;
        PorterDuffXfermode overMode = this.dstOverMode;
        if (overMode == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dstOverMode");
            throw null;
        }
        overPaint.setXfermode(overMode);
        canvas.drawBitmap(srcBmp, null, rect, this.paint);
        this.paint.setXfermode(null);
    }

    /**
     * Recomputes the radius and filter only when width or softness changed since the last call.
     * Width 30 with softness 0.2 gives radius 3 and a NORMAL blur filter, while softness 0 gives
     * radius 0 and no filter.
     */
    public final void setBlur(float strokeWidth, float softness) {
        if (strokeWidth != lastStrokeWidth || softness != lastSoftness) {
            blurRadius = StrokePath.edgeBlurRadius(strokeWidth, softness);
            blurFilter = (blurRadius > 0f) ? new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL) : null;
            lastStrokeWidth = strokeWidth;
            lastSoftness = softness;
        }
    }

    /**
     * Redraws the output within the stroke's bounds, widened by half the stroke width and the blur radius.
     */
    public final void drawStroke(StrokePath path, boolean clearFirst) {
        Intrinsics.checkNotNullParameter(path, "myPath");
        float softness = path.softness;
        float strokeWidth = path.strokeWidth;
        setBlur(strokeWidth, softness);

        float radius = blurRadius;
        // Padding covers half the stroke plus the blur spread. Width 20 and softness 0.5 give
        // radius 5 and padding 15, so bounds 100,100,200,150 clip to 85,85,215,165.
        float padding = (strokeWidth / 2.0f) + radius;

        float negativePadding = -padding;
        RectF clip = this.clipBounds;
        RectF bounds = path.bounds;
        clip.set(bounds.left + negativePadding, bounds.top + negativePadding, bounds.right + padding, bounds.bottom + padding);

        Canvas canvas = this.outputCanvas;
        // save and restore limit redraw to the clip and then drop it, so later full redraws are
        // not confined to this area.
        canvas.save();
        canvas.clipRect(clip);
        redraw(clearFirst);
        canvas.restore();
    }

    public final void redraw(boolean clearFirst) {
        CacheEntry cacheEntry = this.source;
        Canvas canvas = this.outputCanvas;
        Paint paint = this.paint;
        // Clear mode rebuilds from scratch: the output is the original only where the stroke mask
        // is transparent, and transparent where the mask is opaque.
        if (clearFirst) {
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            canvas.drawBitmap((Bitmap) cacheEntry.original, 0, 0, paint);
            PorterDuffXfermode outMode = this.dstOutMode;
            if (outMode == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dstOutMode");
                throw null;
            }
            paint.setXfermode(outMode);
            Bitmap mask = this.strokeMask;
            Intrinsics.checkNotNull(mask);
            canvas.drawBitmap(mask, 0.0f, 0.0f, paint);
            paint.setXfermode(null);
            return;
        }

        // Working is drawn over the existing content, DST_OUT removes it where the stroke mask is
        // opaque, and DST_OVER fills those holes with the original.
        canvas.drawBitmap((Bitmap) cacheEntry.working, 0, 0, paint);
        PorterDuffXfermode outMode = this.dstOutMode;
        if (outMode == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dstOutMode");
            throw null;
        }
        paint.setXfermode(outMode);
        Bitmap mask = this.strokeMask;
        Intrinsics.checkNotNull(mask);
        canvas.drawBitmap(mask, 0.0f, 0.0f, paint);
        PorterDuffXfermode overMode = this.dstOverMode;
        if (overMode != null) {
            paint.setXfermode(overMode);
            canvas.drawBitmap((Bitmap) cacheEntry.original, 0, 0, paint);
            paint.setXfermode(null);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("dstOverMode");
            throw null;
        }
    }
}
