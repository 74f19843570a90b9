package app.encoding;

/** A telemetry message field of ML Kit's segmenter events (no members are read here). */
public final class ModelKey {
}
