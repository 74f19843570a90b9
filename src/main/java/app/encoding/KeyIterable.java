/*
 * Gives a live set over map's keys: size and iteration read map directly, and AbstractSet's remove
 * works through this iterator, so a removal reaches map.
 */
package app.encoding;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

/** The keys of a PendingStats, backed by its map: removing a key drops its values. */
public final class KeyIterable extends AbstractSet {
    public final PendingStats owner;
    public final Map map;

    public KeyIterable(PendingStats owner, Map map) {
        this.owner = owner;
        this.map = map;
    }

    @Override
    public Iterator iterator() {
        return map.keySet().iterator();
    }

    @Override
    public int size() {
        return map.size();
    }
}
