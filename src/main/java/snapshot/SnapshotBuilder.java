/*
 * Untyped fields of one device snapshot, each null until a caller sets it.
 */
package snapshot;

/** The fields of a device configuration snapshot before it is built. */
public final class SnapshotBuilder {
    public Object timestamp;
    public Object connection;
    public Object platform;
    public Object width;
    public Object height;
    public Object densityDpi;
    public Object orientation;
}
