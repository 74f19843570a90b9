/*
 * Circular progress indicator that draws a track ring and a progress arc inside arcBounds, which
 * onLayout sizes from the view's half-width less the stroke width. Colours and stroke width are
 * read from theme attributes at construction, with fallbacks. In determinate mode the arc covers
 * the progress percentage and a label is drawn in the middle. In indeterminate mode the arc is
 * derived from the wall clock, and each draw calls invalidate, so the view keeps redrawing until
 * setIndeterminate(false).
 */
package com.pellania.portraitmode.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

import app.imaging.ThemeAttrs;

public final class ProgressCircle extends View {
    public int progressColor;
    public int trackColor;
    public int textColor;
    public boolean indeterminate;
    public int progress;
    public float strokeWidth;
    public final RectF arcBounds;
    public final Paint paint;

    public ProgressCircle(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        strokeWidth = 16.0f;
        trackColor = -12303292;
        progressColor = -16724737;
        textColor = -16724737;
        arcBounds = new RectF();
        paint = new Paint();
        indeterminate = true;

        // Indexes below refer to positions in ThemeAttrs.themeAttrs; recycling in finally releases
        // the TypedArray even when a read throws.
        TypedArray attrs = context.getTheme().obtainStyledAttributes(attributeSet, ThemeAttrs.themeAttrs, 0, 0);
        try {
            progressColor = attrs.getInteger(2, -16724737); // progress color
            trackColor = attrs.getInteger(0, -12303292); // track color
            textColor = attrs.getInteger(4, -16724737); // text color
            strokeWidth = attrs.getDimensionPixelSize(1, 12); // size/thickness
        }
        finally {
            attrs.recycle();
        }

        // onLayout replaces this text size with a quarter of the view width.
        paint.setTextSize(12.0f);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public final int getProgress() {
        return progress;
    }

    public final void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        invalidate();
    }

    public final void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * These flags persist across frames: reverse flips once per 1500 ms cycle, on the first frame
     * in the first half, and reversing latches so the flip is not repeated until a frame lands in
     * the second half.
     */
    public boolean reversing;
    public boolean reverse;

    @Override
    public final void onDraw(Canvas canvas) {
        int progressColor = this.progressColor;
        int trackColor = this.trackColor;
        float strokeWidth = this.strokeWidth;
        int totalTime = 1500;
        int halfTime = totalTime / 2;
        if (indeterminate) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(trackColor);
            canvas.drawOval(arcBounds, paint);

            int currentAnim = (int) (System.currentTimeMillis() % totalTime);
            if (!reversing && currentAnim < halfTime) {
                reversing = true;
                reverse = !reverse;
            }
            if(reversing && currentAnim > halfTime) {
                reversing = false;
            }
            // Eases the cycle fraction through sin(x * pi / 2), so start runs from 0 to 360
            // degrees. Since doubled minus start equals start, the sweep is start when reversed
            // and 360 - start otherwise, drawn from 2 * start. At 750 ms, animPos is about 0.707
            // and start about 254.6: the reversed arc sweeps 254.6 from 254.6, the other sweeps
            // 105.4 from 509.1.
            float interpolation = (float)currentAnim / (float)totalTime;
            float animPos = (float)Math.sin(interpolation * Math.PI / 2);
            float sweep = 360;
            float start = animPos * sweep;
            float doubled = start * 2;
            float end = doubled - start;
            if (!reverse)
                end = sweep - end;
            paint.setColor(progressColor);
            canvas.drawArc(arcBounds, reverse ? start : doubled,  end, false, paint);

            invalidate();
        }
        else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(trackColor);
            canvas.drawOval(arcBounds, paint);

            // Maps percent to degrees, e.g. 25 gives 90; drawArc starts at the positive x axis and
            // sweeps clockwise.
            float sweep = (this.progress / 100f) * 360;
            paint.setColor(progressColor);
            canvas.drawArc(arcBounds, 0, sweep, false, paint);

            paint.setColor(textColor);
            paint.setStyle(Paint.Style.FILL);
            float textHeight = paint.getTextSize();
            String progressText = String.format(Locale.US, "%d%%", progress);
            // Lowering the baseline by 0.4 of the text size roughly centres the digits vertically
            // in the circle.
            canvas.drawText(progressText, arcBounds.centerX(), arcBounds.centerY() + 0.4f * textHeight, paint);
        }

    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = getWidth();
        int h = getHeight();
        int xPad = w / 2;
        int yPad = h / 2;
        // Width 200 and stroke 16 give xPad 100 and radius 84, so the oval spans 16 to 184 and the
        // centred stroke stays inside the view; text size becomes 50.
        float radius = xPad - strokeWidth;
        paint.setTextSize(xPad * 0.5f);
        arcBounds.set(xPad - radius, yPad - radius, xPad + radius, yPad + radius);
    }
}
