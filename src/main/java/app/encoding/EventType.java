/*
 * Only one value exists, so any switch over this enum has exactly one case.
 */
package app.encoding;

/** The telemetry event types this code sends. */
public enum EventType {
    TYPE_THICK
}
