/*
 * Each CommonOptions object draws a fresh random UUID as its instance id.
 */
package common;

import java.util.UUID;

/** Settings shared by the ML Kit loggers: the id of this installation's ML Kit instance. */
public final class CommonOptions {
    public final String instanceId = UUID.randomUUID().toString();
}
