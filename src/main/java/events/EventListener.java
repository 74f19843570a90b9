/*
 * Callback for load progress: onEvent once per event with its resource, then onComplete at the
 * end.
 */
package events;

/** Told of load events and of the end of a load. */
public interface EventListener {
    void onEvent(int event, Object resource);

    void onComplete();
}
