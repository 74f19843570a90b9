/*
 * Presents a map's interleaved array as a set of entries. Iteration reads the array, while
 * membership asks the map.
 */
package app.util;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;

/** The entry set of an immutable map over its interleaved {key, value} array. */
public final class EntrySetView extends ImmutableSet {
    public final transient Map map;
    public final transient Object[] entries;
    public final transient int size;

    public EntrySetView(Map map, Object[] entries, int size) {
        this.map = map;
        this.entries = entries;
        this.size = size;
    }

    @Override
    public final Iterator iterator() {
        // Each call builds fresh immutable entries for the first size pairs; for example, size 2
        // pairs entries[0] with [1] and entries[2] with [3].
        Object[] pairs = new Object[size];
        for (int i = 0; i < size; i++) {
            pairs[i] = new AbstractMap.SimpleImmutableEntry(entries[2 * i], entries[2 * i + 1]);
        }
        return new RegularImmutableList(pairs).iterator();
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof Map.Entry) {
            Object value = map.get(((Map.Entry) obj).getKey());
            // An entry counts as present only when the map holds a non-null value equal to the
            // entry's value, so an entry with a null value never matches.
            return value != null && value.equals(((Map.Entry) obj).getValue());
        }
        return false;
    }

    @Override
    public final int size() {
        return size;
    }
}
