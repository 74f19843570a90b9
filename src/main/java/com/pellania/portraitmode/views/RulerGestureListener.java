/*
 * Drives a Ruler by writing its fields directly. onDown halts the scroller and clears animating.
 * onScroll moves scrollOffset within minScroll..maxScroll and reports the centred value. onFling
 * hands the motion to the scroller and sets snapping, so the Ruler's own animation step finishes
 * the move.
 */
package com.pellania.portraitmode.views;

import android.view.GestureDetector;
import android.view.MotionEvent;


/**
 * The Ruler's gestures: a touch stops any motion and reports the slide start, a drag moves the
 * scale under the finger, a fling lets the scroller run and then snaps to the nearest marker.
 */
public final class RulerGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final Ruler ruler;

    public RulerGestureListener(Ruler ruler) {
        this.ruler = ruler;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        ruler.scroller.forceFinished(true);
        ruler.animating = false;
        if (ruler.onSlideStart != null) {
            ruler.onSlideStart.invoke();
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // distanceX is the old x minus the new x, so dragging left raises scrollOffset; the clamp
        // keeps it within minScroll..maxScroll.
        ruler.scrollOffset = Math.max(ruler.minScroll, Math.min(ruler.maxScroll, ruler.scrollOffset + (int) distanceX));
        // The centred value is reported as computeScroll does, only when the step changes.
        int xPosition = ruler.scrollOffset + ruler.getMeasuredWidth() / 2;
        // Example: width 400, scrollOffset 100, indicatorGap 20, pixelsPerStep 10 and stepSize 1
        // give xPosition 300 and (300 + 10) / 10 * 1 = 31.
        int newIntX = (xPosition + ruler.indicatorGap / 2) / ruler.pixelsPerStep * ruler.stepSize;
        if (newIntX != ruler.lastValue) {
            ruler.lastValue = newIntX;
            if (ruler.onVisibleValueChanged != null) {
                ruler.onVisibleValueChanged.invoke((ruler.minValue + newIntX) / ruler.valueScale);
            }
        }
        ruler.invalidate();
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The velocity is negated because scrollOffset grows opposite to the finger, as in
        // onScroll.
        ruler.scroller.fling(ruler.scrollOffset, 0, -(int) velocityX, 0, ruler.minScroll, ruler.maxScroll, 0, 0);
        ruler.snapping = true;
        ruler.postInvalidateOnAnimation();
        return true;
    }
}
