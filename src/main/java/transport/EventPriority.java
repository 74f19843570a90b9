package transport;

/** How soon an event is to be sent (datatransport's Priority). */
public enum EventPriority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
