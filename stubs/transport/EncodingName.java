// Stand-in for the Firebase data-transport library (not served), under the name the telemetry code uses.
package transport;

/** Stand-in for datatransport's Encoding (not served): the name of a payload encoding, such as "json" or "proto". */
public final class EncodingName {
    public final String name;

    public EncodingName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof EncodingName && ((EncodingName) obj).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode() ^ 1000003;
    }
}
