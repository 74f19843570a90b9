/*
 * Draws a round brush preview: a black disc as large as the stroke plus its edge blur, and on top
 * a disc in the chosen colour with the stroke's radius, softened by a blur mask. Changing the
 * thickness or the scale calls updateBlur, which rebuilds the blur radius and mask filter from the
 * shared brush softness in EditorViewModel. Changing the colour only redraws. onDraw reads the
 * blurRadius and blurFilter that updateBlur last stored, so those setters must run before the
 * preview looks right.
 */
package com.pellania.portraitmode.views;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.portrait.StrokePath;

import app.util.AndroidUtilsKt;

import app.imaging.EditorViewModel;

public final class PreviewBall extends View {
    public final RectF bounds = new RectF();
    public final Paint paint = new Paint();
    public float pathThickness = 1.0f;
    public float scaleFactor = 1.0f;
    public int color = -1;
    public BlurMaskFilter blurFilter;
    public float blurRadius = 1.0f;
    public final int inset;

    public PreviewBall(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inset = AndroidUtilsKt.dpToPx(2, getContext());
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
    }

    public final void updateBlur() {
        // blurRadius stays in unscaled units; scaleFactor is applied only to the mask here and to
        // the radii in onDraw.
        blurRadius = StrokePath.edgeBlurRadius(pathThickness, EditorViewModel.brushSoftness);
        float radius = blurRadius * scaleFactor;
        // BlurMaskFilter takes only a positive radius, so no filter is built when the scaled
        // radius is zero or less.
        if (radius > 0.0f) {
            blurFilter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
        }
        invalidate();
    }

    public final float getPathThickness() {
        return pathThickness;
    }

    public final void setPathThickness(float pathThickness) {
        this.pathThickness = pathThickness;
        updateBlur();
    }

    public final float getScaleFactor() {
        return scaleFactor;
    }

    public final void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
        updateBlur();
    }

    public final int getColor() {
        return color;
    }

    public final void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Backdrop radius is half the thickness plus the blur, then scaled: thickness 20, blur 5
        // and scale 2 give (10 + 5) * 2 = 50, less the 2dp inset.
        float blurredRadius = (pathThickness / 2 + blurRadius) * scaleFactor;
        int inset = this.inset;
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        canvas.drawCircle(centerX, centerY, blurredRadius - inset, paint);
        float radius = (pathThickness / 2) * scaleFactor - inset;
        // The mask is set only for the coloured disc and cleared right after, so the black
        // backdrop on the next draw stays sharp.
        paint.setMaskFilter(blurFilter);
        paint.setColor(color);
        canvas.drawCircle(centerX, centerY, radius, paint);
        paint.setMaskFilter(null);

    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = getWidth();
        int h = getHeight();
        int xPad = w / 2;
        int yPad = h / 2;
        // Centres a square in the view whose half-side is half the width less the thickness.
        float radius = xPad - pathThickness;
        paint.setTextSize(xPad * 0.5f);
        bounds.set(xPad - radius, yPad - radius, xPad + radius, yPad + radius);
    }
}
