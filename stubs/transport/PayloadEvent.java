// Stand-in for the Firebase data-transport library (not served), under the name the telemetry code uses.
package transport;

/** Stand-in for datatransport's Event.ofData (not served): encoded event bytes with their priority. */
public final class PayloadEvent {
    public final byte[] payload;
    public final EventPriority priority;

    public PayloadEvent(byte[] payload, EventPriority priority) {
        this.payload = payload;
        this.priority = priority;
    }
}
