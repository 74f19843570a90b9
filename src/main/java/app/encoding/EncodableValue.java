package app.encoding;

/** A telemetry message that the protobuf encoder encodes. */
public interface EncodableValue {
}
