/*
 * Immutable value object holding a library name, a Firelog switch and an event type.
 * CompositeDispatcher reads the switch to decide whether to add an EventSender. equals, hashCode
 * and toString all use the same three fields, so equal options hash alike.
 */
package app.util;

import text.Formats;

public final class LoggingOptions {
    public final String libraryName;
    public final boolean enableFirelog;
    public final int firelogEventType;

    public LoggingOptions(String libraryName, boolean enableFirelog, int firelogEventType) {
        this.libraryName = libraryName;
        this.enableFirelog = enableFirelog;
        this.firelogEventType = firelogEventType;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LoggingOptions) {
            LoggingOptions loggingOptions = (LoggingOptions) obj;
            // libraryName is dereferenced without a check, so a null name throws
            // NullPointerException here and in hashCode.
            if (this.libraryName.equals(loggingOptions.libraryName) && this.enableFirelog == loggingOptions.enableFirelog && this.firelogEventType == loggingOptions.firelogEventType) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // Fields are mixed with XOR and the multiplier 1000003. The boolean contributes 1231 for
        // true and 1237 for false, the same values Boolean.hashCode uses.
        return ((((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ (true != this.enableFirelog ? 1237 : 1231)) * 1000003) ^ this.firelogEventType;
    }

    public final String toString() {
        return Formats.appendAndBuild(new StringBuilder("MLKitLoggingOptions{libraryName=").append(this.libraryName)
                .append(", enableFirelog=")
                .append(this.enableFirelog)
                .append(", firelogEventType="), this.firelogEventType, "}");
    }
}
