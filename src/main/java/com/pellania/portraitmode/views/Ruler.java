/*
 * Horizontal scrolling ruler for choosing a value between minValue and maxValue. Each step of
 * stepSize is pixelsPerStep pixels wide, and scrollOffset is the scale position of the view's left
 * edge, so the value under the centre comes from scrollOffset plus half the width. Touches go to a
 * GestureDetector with RulerGestureListener. computeScroll copies the OverScroller's position into
 * scrollOffset and reports step changes through onVisibleValueChanged. When the scroller stops
 * with snapping set, or a finger lifts without the detector consuming it, onDraw animates
 * scrollOffset onto the nearest step over 0.25 s. Work that needs the measured width waits in
 * pendingTasks and runs in onLayout after updateBounds.
 */
package com.pellania.portraitmode.views;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.pellania.portraitmode.SideEffectRunnable;

import java.util.ArrayList;
import java.util.Locale;

public final class Ruler extends View {
    /** Listener for value tracking. */
    public Function1<Float, Unit> onVisibleValueChanged;
    public int type;
    /** Distance in pixels between the ruler markers (steps). */
    public int pixelsPerStep = 50;
    /** Minimum permitted value. */
    public int minValue;
    /** Maximum permitted value. */
    public int maxValue = 100;
    /** Lower bound of the scroll offset. */
    public int minScroll;
    /** Upper bound of the scroll offset. */
    public int maxScroll;
    /** Width of the unshaded window in the middle of the ruler. */
    public int indicatorGap = 50;
    public final boolean highlighted = true;
    /** Last step value reported to [onVisibleValueChanged]. */
    public int lastValue = -1;
    /** Value increment between two markers. */
    public int stepSize = 1;
    /** Size of the text in pixels. */
    public int textSize = 12;
    /** Callback for slide start. */
    public Function0<Unit> onSlideStart;

    public int bgColor = -14342875;
    public final int indicatorColor = -1;
    public int decimals = 1;
    /** Value to use to divide value when drawing */
    public float valueScale = 1.0f;
    /** Rendered line geometry. */
    public float[] lineVertices;
    /** View scroller. */
    public final OverScroller scroller;
    /** View gesture detector. */
    public final GestureDetector gestureDetector;
    /** Current scrolling offset */
    public int scrollOffset;
    public boolean changed;
    /**
     * In seconds; onDraw divides elapsed milliseconds by 1000 and then by this.
     */
    public final float animDuration = 0.25f;
    /** Whether to snap to the closest step once scrolling ends. */
    public boolean snapping;
    /** True if an animation is currently running */
    public boolean animating;
    /** Timestamp of animation. */
    public long animStartTime;
    /**
     * The snap animation moves from snapStartOffset to snapStartOffset - snapDelta, the offset of
     * the nearest step.
     */
    public int snapStartOffset;
    public int snapDelta;

    public final Paint paint;
    /**
     * Raw list of Runnables, run in insertion order by onLayout. The constructor's
     * SideEffectRunnable is queued first, so it runs before any later setCurrentValue task.
     */
    public final ArrayList pendingTasks = new ArrayList();

    public Ruler(Context context, AttributeSet attrSet) {
        super(context, attrSet);
        paint = new Paint();
        paint.setAntiAlias(true);
        scroller = new OverScroller(context);
        float multiplier = context.getResources().getDisplayMetrics().density;
        // Converts 32dp, 32dp and 12dp to pixels with the display density; density 2 gives 64, 64
        // and 24.
        pixelsPerStep = (int)(32 * multiplier);
        multiplier = context.getResources().getDisplayMetrics().density;
        indicatorGap = (int)(32 * multiplier);
        multiplier = context.getResources().getDisplayMetrics().density;
        textSize = (int)(12 * multiplier);
        gestureDetector = new GestureDetector(context, new RulerGestureListener(this));
        pendingTasks.add(new SideEffectRunnable(this, 9));
    }

    /**
     * Scale length in pixels: min 0, max 100, step 1 and 50 px per step give 5000. The integer
     * division drops any partial step.
     */
    private final int getTotalFrames() {
        return (maxValue - minValue) / stepSize * pixelsPerStep;
    }

    /**
     * Lets the first and last markers reach the centre line. Width 1000 and length 5000 give
     * minScroll -500, which puts position 0 at the centre, and maxScroll 4500. This depends on the
     * measured width, so it is called from onLayout.
     */
    public final void updateBounds() {
        int width = this.getMeasuredWidth();
        int totalFrames = getTotalFrames();
        minScroll = -width / 2;
        maxScroll = width / 2 + (totalFrames - width);
        if (scrollOffset > maxScroll) {
            scrollOffset = maxScroll;
        } else if (scrollOffset < minScroll) {
            scrollOffset = minScroll;
        }

        this.invalidate();
    }

    /**
     * Turns a value counted from minValue into the offset that centres it: frame 10, step 1, 50 px
     * and width 1000 give 500 - 500 = 0.
     */
    public final int frameToOffset(int frame) {
        return frame / stepSize * pixelsPerStep - this.getMeasuredWidth() / 2;
    }

    @Override
    public final void computeScroll() {
        super.computeScroll();
        // Returns true while the scroller still has motion; postInvalidateOnAnimation below brings
        // computeScroll back each frame until it ends.
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrX();
            int xPosition = scrollOffset + this.getMeasuredWidth() / 2;
            // Adding half the gap before the integer division rounds to a step. With 50 px steps
            // and a 50 px gap, a centre at 74 px gives 1 and one at 75 px gives 2. The result is
            // counted from minValue.
            int newIntX = (xPosition + indicatorGap / 2) / pixelsPerStep * stepSize;
            if (newIntX != lastValue) {
                lastValue = newIntX;
                Function1<Float, Unit> listener = onVisibleValueChanged;
                if (listener != null) {
                    // The listener fires only when the step changes and gets the scaled value: min
                    // 0, step index 25 and scale 10 give 2.5.
                    listener.invoke((minValue + newIntX) / valueScale);
                }
            }
            this.postInvalidateOnAnimation();
        } else if (snapping) {
            snapping = false;
            int xPosition = scrollOffset + this.getMeasuredWidth() / 2;
            int newIntX = (xPosition + indicatorGap / 2) / pixelsPerStep * stepSize;
            int nearestPos = frameToOffset(newIntX);
            snapStartOffset = scrollOffset;
            // The delta is the current offset minus the target, so subtracting it times progress
            // converges on the target.
            snapDelta = snapStartOffset - nearestPos;
            animating = true;
            animStartTime = System.currentTimeMillis();
            this.invalidate();
        }

    }

    /**
     * Deferred because the matching offset depends on the measured width; the task runs during the
     * next onLayout.
     */
    public final void setCurrentValue(float value) {
        pendingTasks.add(new ValueSetTask(value, this));
    }

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final Function1<Float, Unit> getOnVisibleValueChanged() {
        return onVisibleValueChanged;
    }

    public final void setOnVisibleValueChanged(Function1<Float, Unit> listener) {
        onVisibleValueChanged = listener;
    }

    public final int getBgColor() {
        return bgColor;
    }

    public final void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        this.invalidate();
    }

    public final Function0<Unit> getOnSlideStart() {
        return onSlideStart;
    }

    public final void setOnSlideStart(Function0<Unit> callback) {
        onSlideStart = callback;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int indicatorGap = this.indicatorGap;
        int textSize = this.textSize;
        int pixelsPerStep = this.pixelsPerStep;
        Paint paint = this.paint;
        super.onDraw(canvas);
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
        // Allocated once from the first measured width, with four floats per marker line and room
        // for width / pixelsPerStep + 1 markers.
        if (lineVertices == null) {
            lineVertices = new float[(width / pixelsPerStep + 1) * 4];
        }

        int totalFrames = getTotalFrames();
        canvas.drawColor(bgColor);
        paint.setColor(indicatorColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize((float)textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        int indicatorPos = 0;

        // Scans every pixel column; a marker sits where the absolute position is a multiple of
        // pixelsPerStep within 0..totalFrames. At scrollOffset -500, column 500 shows minValue.
        for (int lineIndex = 0; lineIndex < width; ++lineIndex) {
            int currentOffset = scrollOffset + lineIndex;
            if (currentOffset >= 0 && currentOffset <= totalFrames && currentOffset % pixelsPerStep == 0) {
                int stepOffset = indicatorPos * 4;
                lineVertices[stepOffset] = (float)lineIndex;
                lineVertices[stepOffset + 1] = 0.0F;
                lineVertices[stepOffset + 2] = (float)lineIndex;
                lineVertices[stepOffset + 3] = (float)height / 8.0F;
                int stepValue = minValue + currentOffset / pixelsPerStep * stepSize;
                String stepText;
                if (highlighted) {
                    paint.setColor(-1);
                } else {
                    paint.setColor(-12303292);
                }

                // With decimals 0 the raw step value is printed; otherwise it is divided by
                // valueScale, e.g. 25 / 10 with one decimal gives "2.5".
                if (decimals == 0) {
                    stepText = String.valueOf(stepValue);
                } else {
                    float scaledValue = (float)stepValue / valueScale;
                    stepText = String.format(Locale.US, "%." + decimals + "f", scaledValue);
                }

                // Puts the baseline at mid-height plus a quarter of the text size, roughly
                // centring labels vertically.
                float yPosition = (float)textSize / 4.0F;
                yPosition += (float)height / 2.0F;
                canvas.drawText(stepText, (float)lineIndex, yPosition, paint);
                ++indicatorPos;
            }
        }

        // drawLines draws the whole array, so zeroed entries become zero-length lines instead of
        // stale markers.
        int remainingLines = lineVertices.length / 4;

        // Clear the vertices left over from earlier frames
        for (int lineIndex = indicatorPos; lineIndex < remainingLines; ++lineIndex) {
            int stepOffset = lineIndex * 4;
            lineVertices[stepOffset] = 0.0F;
            lineVertices[stepOffset + 1] = 0.0F;
            lineVertices[stepOffset + 2] = 0.0F;
            lineVertices[stepOffset + 3] = 0.0F;
        }

        // Keeps the background's RGB at alpha 0xCC and shades everything outside a central window
        // indicatorGap wide, dimming all labels but the centred one.
        int color = 0xCC000000 | bgColor & 0xFFFFFF;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        float effectiveWidth = (float)width;
        float x = effectiveWidth / 2.0F - (float)indicatorGap / 2.0F;
        float maxHeight = (float)height;
        canvas.drawRect(0.0F, 0.0F, x, maxHeight, paint);
        x = effectiveWidth / 2.0F + (float)indicatorGap / 2.0F;
        canvas.drawRect(x, 0.0F, effectiveWidth, maxHeight, paint);
        paint.setColor(0x44000000 | indicatorColor & 0xFFFFFF);
        canvas.drawLines(lineVertices, paint);
        if (animating) {
            long currentTime = System.currentTimeMillis();
            // Progress is linear and reaches 1 after 250 ms; at 125 ms the offset is halfway to
            // the target. invalidate keeps frames coming until it finishes.
            float progress = (float)(currentTime - animStartTime) / 1000.0F / animDuration;
            if (progress >= (float)1) {
                progress = (float)1;
                animating = false;
            }

            scrollOffset = (int)((float)snapStartOffset - (float)snapDelta * progress);
            this.invalidate();
        }

    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Bounds are refreshed first, so queued tasks see the current limits; tasks they add are
        // drained in the same loop.
        this.updateBounds();

        while (true) {
            if (pendingTasks.isEmpty()) {
                return;
            }
            ((Runnable) pendingTasks.remove(0)).run();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        } else {
            // When the detector does not consume the lift, a snap to the nearest step starts,
            // computed as in computeScroll. Every event returns true, so the view keeps receiving
            // the rest of the gesture.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int xPosition = this.scrollOffset + this.getMeasuredWidth() / 2;
                int newIntX = (xPosition + this.indicatorGap / 2) / this.pixelsPerStep * this.stepSize;
                int nearestPos = this.frameToOffset(newIntX);
                this.snapStartOffset = this.scrollOffset;
                this.snapDelta = this.snapStartOffset - nearestPos;
                this.animating = true;
                this.animStartTime = System.currentTimeMillis();
                this.invalidate();
            }

            return true;
        }
    }
}
