/*
 * Pairs an EventBuilder with a priority flag.
 */
package events;

import app.encoding.StructBuilder;

/**
 * One telemetry event (ML Kit's log event): its builder, and flag 0 for low priority. encode gives
 * the protobuf bytes of the built event.
 */
public final class LogEvent {
    public final EventBuilder builder;
    public final int flag;

    public LogEvent(EventBuilder builder, int flag) {
        this.builder = builder;
        this.flag = flag;
    }

    /**
     * Each call creates a new StructBuilder with two empty HashMaps and the UnsupportedTypeEncoder
     * fallback, then encodes builder with it.
     */
    public byte[] encode(int mode) {
        return new StructBuilder(new java.util.HashMap(), new java.util.HashMap(), app.util.UnsupportedTypeEncoder.INSTANCE).encode(builder);
    }
}
