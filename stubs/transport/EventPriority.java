package transport;

/** Stand-in for datatransport's Priority (not served): how soon an event is to be sent. */
public enum EventPriority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
