// Stand-in for the Firebase data-transport library (not served), under the name the telemetry code uses.
package factory;

import runtime.EventTransport;

/** Stand-in for datatransport's TransportFactory (not served): makes the transports of one destination. */
public final class SenderFactory {
    public final Object destination;

    public SenderFactory(Object destination) {
        this.destination = destination;
    }

    /**
     * Unlike datatransport, this stub never rejects an unsupported encoding.
     */
    public EventTransport getTransport(String name) {
        return new EventTransport(name);
    }
}
