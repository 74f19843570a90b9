package app.encoding;

/** A sink for telemetry events (the encoding copy's name of app.util.Dispatcher). */
public interface SegmenterListener extends app.util.Dispatcher {
}
