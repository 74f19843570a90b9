/*
 * Copies a snapshot.SnapshotBuilder's seven values into public final fields, any of which may be
 * null.
 */
package app.util;

public final class ConfigSnapshot {
    public final Long timestamp;
    public final ConnectionInfo connection;
    public final PlatformInfo platform;
    public final Integer width;
    public final Integer height;
    public final Integer densityDpi;
    public final Integer orientation;

    public ConfigSnapshot(snapshot.SnapshotBuilder builder) {
        // Each cast throws ClassCastException if the builder field holds another type; null passes
        // through unchanged.
        this.timestamp = (Long) builder.timestamp;
        this.connection = (ConnectionInfo) builder.connection;
        this.platform = (PlatformInfo) builder.platform;
        this.width = (Integer) builder.width;
        this.height = (Integer) builder.height;
        this.densityDpi = (Integer) builder.densityDpi;
        this.orientation = (Integer) builder.orientation;
    }
}
