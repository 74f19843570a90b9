package app.encoding;

/** The segmenter's input-source field of its telemetry event; not the app's DataSource. */
public final class DataSource {
}
