// Stand-in for the Firebase data-transport library (not served), under the name the telemetry code uses.
package destinations;

import java.util.Collections;
import java.util.Set;

import transport.EncodingName;

/** Stand-in for datatransport's CCT destination (not served); it takes proto payloads. */
public final class TransportDestination {
    public static final TransportDestination INSTANCE = new TransportDestination();
    /**
     * Only proto is listed here, while datatransport's CCT destination supports both proto and
     * json.
     */
    public static final Set SUPPORTED_ENCODINGS = Collections.singleton(new EncodingName("proto"));
}
