/*
 * Turns raw touches on one view into GestureListener calls. onTouch runs its own long-press timer,
 * because the detector's timer is disabled. It then feeds every event to a GestureDetector, whose
 * callbacks map scrolls, flings and taps onto the listener, and reports drag end and touch end
 * itself. The static EditorViewModel.multiTouch flag, set when a second finger lands, stops a drag
 * from starting.
 */
package gestures;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.pellania.portraitmode.SideEffectRunnable;

import app.imaging.EditorViewModel;

/**
 * Turns the touches on view into GestureListener calls: down, taps, drags (a second finger
 * makes the drag a pan, also while the brush is active), flings, double taps and long presses.
 */
public final class GestureHandler extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    public final View view;
    public final GestureListener listener;
    public final GestureDetector detector;
    public final int touchSlop;
    /** The pending long press of the current gesture. */
    public LongPressHandler longPress;
    /** The long press of the current gesture has fired, so its release is no tap. */
    public boolean longPressed;
    /** onDragStart was reported for the current gesture. */
    public boolean dragging;

    public GestureHandler(Context context, View view, GestureListener listener) {
        this.view = view;
        this.listener = listener;
        detector = new GestureDetector(context, this);
        // The detector's own long press is switched off; onTouch times the press with a
        // LongPressHandler instead.
        detector.setIsLongpressEnabled(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Creating a handler takes over every touch on view.
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            dragging = false;
            longPressed = false;
            listener.onTouchStart();
            longPress = new LongPressHandler(v, event.getX(), event.getY());
            // The press fires after the system long-press timeout unless it is cancelled first.
            v.postDelayed(new SideEffectRunnable(longPress, 8), ViewConfiguration.getLongPressTimeout());
        } else if (longPress != null) {
            if (action == MotionEvent.ACTION_POINTER_DOWN) {
                longPress.cancelled = true;
                EditorViewModel.multiTouch = true;
            } else if (action == MotionEvent.ACTION_MOVE) {
                // Example: with touchSlop 24, a down at (100, 100) and a move to (115, 120) are 25
                // apart, which cancels the press.
                if (Math.hypot(event.getX() - longPress.x, event.getY() - longPress.y) > touchSlop) {
                    longPress.cancelled = true;
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // A finger held past the timeout without being cancelled counts as a long press,
                // so no tap is reported. For example, 500 ms against a 400 ms timeout qualifies.
                longPressed = !longPress.cancelled
                        && event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout();
                longPress.cancelled = true;
            }
        }
        // longPressed is set above, before this call, because the detector may confirm a single
        // tap while it handles this same up event.
        detector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // A cancelled gesture ends without onDragEnd, but onTouchEnd is reported either way.
            if (dragging && action == MotionEvent.ACTION_UP) {
                listener.onDragEnd(event.getX(), event.getY());
            }
            listener.onTouchEnd();
        }
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!dragging && !EditorViewModel.multiTouch) {
            dragging = true;
            // e1 can be null; the drag then starts at the current event.
            MotionEvent start = e1 != null ? e1 : e2;
            listener.onDragStart(start.getX(), start.getY());
        }
        // GestureDetector gives old minus new; the listener takes the finger's movement.
        listener.scrollBy(-distanceX, -distanceY);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        listener.fling(velocityX, velocityY);
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (!longPressed) {
            listener.onSingleTap(e.getX(), e.getY());
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        listener.animateToPoint(e.getX(), e.getY());
        return true;
    }
}
