/*
 * Asks the platform log whether the MLKit tag is loggable at DEBUG level.
 */
package app.util;

import android.util.Log;

/** Whether ML Kit's debug logging is on. */
public final class DebugLog {
    public static boolean isEnabled() {
        return Log.isLoggable("MLKit", Log.DEBUG);
    }
}
