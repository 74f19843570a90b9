package transport;

/** Encoded event bytes with their priority (datatransport's Event.ofData). */
public final class PayloadEvent {
    public final byte[] payload;
    public final EventPriority priority;

    public PayloadEvent(byte[] payload, EventPriority priority) {
        this.payload = payload;
        this.priority = priority;
    }
}
