// Stand-in for the Firebase data-transport library (not served), under the name the telemetry code uses.
package transport;

/** Stand-in for datatransport's Priority (not served): how soon an event is to be sent. */
public enum EventPriority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
