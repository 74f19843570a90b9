package app.encoding;

/** The segmenter's input-source field of its telemetry event. */
public final class DataSource {
}
