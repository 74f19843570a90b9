/*
 * Callbacks a GestureHandler makes, in order: onTouchStart, then taps or onDragStart, scrollBy and
 * onDragEnd, and always onTouchEnd when the gesture ends.
 */
package gestures;

/** What a GestureHandler reports to its view (RenderView). */
public interface GestureListener {
    /** A finger went down. */
    void onTouchStart();

    /** A confirmed single tap. */
    void onSingleTap(float x, float y);

    /** The first move of a drag, at the point where the finger went down. */
    void onDragStart(float x, float y);

    /** Each move of a drag, as the finger's delta. */
    void scrollBy(float distanceX, float distanceY);

    /** The finger was lifted after a drag. */
    void onDragEnd(float x, float y);

    /** The gesture is over (lifted or cancelled). */
    void onTouchEnd();

    /**
     * Receives the detector's velocity in pixels per second, unchanged and signed in the finger's
     * direction.
     */
    void fling(float velocityX, float velocityY);

    /** A double tap. */
    void animateToPoint(float x, float y);

    /** The finger stayed down without moving for the long-press timeout. */
    void onLongPress(float x, float y);
}
