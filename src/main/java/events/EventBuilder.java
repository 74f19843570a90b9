/*
 * A mutable, untyped holder of a telemetry event's fields. Each field starts null, and
 * LogEvent.encode serialises the whole object.
 */
package events;

import app.encoding.EncodableValue;

/** The fields of a telemetry event before it is built (ML Kit's event builder). */
public final class EventBuilder implements EncodableValue {
    public Object eventType;
    public Object aggregatedStats;
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object quaternary;
    public Object quinary;
}
