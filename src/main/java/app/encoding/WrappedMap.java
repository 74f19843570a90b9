/*
 * Makes a new MapEntrySet on every entrySet call, so AbstractMap's get, size and iteration go
 * through it, while clear empties submap directly.
 */
package app.encoding;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

/** A PendingStats seen as a map of key to value list (Guava's multimap asMap view) over submap. */
public final class WrappedMap extends AbstractMap {
    public final PendingStats owner;
    public final Map submap;

    public WrappedMap(PendingStats owner, Map submap) {
        this.owner = owner;
        this.submap = submap;
    }

    @Override
    public Set entrySet() {
        return new MapEntrySet(this);
    }

    @Override
    public void clear() {
        submap.clear();
    }
}
