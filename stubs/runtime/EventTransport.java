// Stand-in for the Firebase data-transport library (not served), under the name the telemetry code uses.
package runtime;

import transport.PayloadEvent;

/**
 * Stand-in for datatransport's Transport, which no registry serves: the app has no telemetry
 * backend, so an event sent here goes nowhere.
 */
public final class EventTransport {
    public final String name;

    public EventTransport(String name) {
        this.name = name;
    }

    public void send(PayloadEvent event) {
    }
}
