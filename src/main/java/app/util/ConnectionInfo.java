package app.util;

/** A field message of the device configuration snapshot (no members are read here). */
public final class ConnectionInfo {
}
