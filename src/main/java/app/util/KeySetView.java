/*
 * Iterates the map's key list but answers contains and size through the map itself.
 */
package app.util;

import java.util.Iterator;
import java.util.Map;

/** The key set of an immutable map, backed by the list of its keys. */
public final class KeySetView extends ImmutableSet {
    public final transient Map map;
    public final transient ImmutableList keys;

    public KeySetView(Map map, ImmutableList keys) {
        this.map = map;
        this.keys = keys;
    }

    @Override
    public final Iterator iterator() {
        return keys.iterator();
    }

    @Override
    public final boolean contains(Object obj) {
        // Membership is a single map lookup rather than a scan of the keys.
        return map.get(obj) != null;
    }

    @Override
    public final int size() {
        return map.size();
    }
}
