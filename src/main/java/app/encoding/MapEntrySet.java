/*
 * Exposes the entries of a WrappedMap as a set. Size, contains and iteration come from the map's
 * submap, while single removals go through the owner's map. Bulk removal and retention first try
 * the shared set logic. If that throws UnsupportedOperationException, removal falls back to
 * removing one element at a time, and retention falls back to retaining by key through the owner's
 * key view, which is created on first use.
 */
package app.encoding;

import app.util.CollectionHelpers;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * Entry set view of a {@link WrappedMap}; all state lives in {@link #backingMap}.
 */
public final class MapEntrySet extends SetViewBase {
    public MapEntrySet(WrappedMap backingMap) {
        super(1);
        this.backingMap = backingMap;
    }

    public final WrappedMap backingMap;

    public void clearBackingMap() {
        backingMap.clear();
    }

    @Override
    public void clear() {
        clearBackingMap();
    }

    public boolean retainEntries(Collection c) {
        // A null collection fails here with NullPointerException before any work is done.
        c.getClass();
        try {
            return super.retainAll(c);
        } catch (UnsupportedOperationException e) {
            // fallback: retain by key through the owner's key view
            int size = c.size();
            // Sizes the key set for c.size() keys under HashSet's 0.75 load factor. Below 3 it
            // adds one, so 2 becomes 3. Otherwise it divides by 0.75 and rounds up, so 10 becomes
            // 14. From 2^30 upward it uses Integer.MAX_VALUE.
            if (size < 3) {
                if (0 > size) {
                    String message = "expectedSize cannot be negative but was: " + size;
                    throw new IllegalArgumentException(message);
                }
                size++;
            } else if (size < 1073741824) {
                double d = size;
                Double.isNaN(d);
                size = (int) Math.ceil(d / 0.75);
            } else {
                size = Integer.MAX_VALUE;
            }

            HashSet toBeRetained = new HashSet(size);
            for (Object o : c) {
                // Only elements this set already contains are kept, and only their keys are
                // recorded.
                if (contains(o) && (o instanceof Map.Entry)) {
                    Map.Entry entry = (Map.Entry) o;
                    Object key = entry.getKey();
                    toBeRetained.add(key);
                }
            }

            PendingStats owner = backingMap.owner;
            KeyIterable keys = owner.keySet;
            // Creates the owner's key view once and stores it on the owner so later calls reuse
            // it.
            if (keys == null) {
                Map map = owner.map;
                keys = new KeyIterable(owner, map);
                owner.keySet = keys;
            }
            return keys.retainAll(toBeRetained);
        }
    }

    public int entryCount() {
        return backingMap.submap.size();
    }

    @Override
    public int size() {
        return entryCount();
    }

    @Override
    public boolean isEmpty() {
        return backingMap.isEmpty();
    }

    @Override
    public boolean contains(Object obj) {
        Collection entries = backingMap.submap.entrySet();
        entries.getClass();
        boolean result = false;
        try {
            // An entry of the wrong type, or a null, counts as absent instead of throwing.
            result = entries.contains(obj);
        } catch (ClassCastException | NullPointerException e) {
        }
        return result;
    }

    @Override
    public Iterator iterator() {
        return new WrappedCollection(backingMap);
    }

    @Override
    public boolean remove(Object o) {
        boolean result = false;
        if (!contains(o)) return result;
        Map.Entry e = (Map.Entry) o;
        Objects.requireNonNull(e);
        Object key = e.getKey();
        Map map = backingMap.owner.map;
        map.getClass();
        Object removed = null;
        try {
            removed = map.remove(key);
        } catch (ClassCastException | NullPointerException e2) {
        }
        // The value removed from the owner's map is cleared as a collection, so any other holder
        // of that collection sees it emptied. The method returns true whenever the entry was
        // present.
        Collection c = (Collection) removed;
        if (c != null) {
            c.size();
            c.clear();
        }
        return true;
    }

    @Override
    public boolean removeAll(final Collection c) {
        return removeAllEntries(c);
    }

    public boolean removeAllEntries(Collection c) {
        c.getClass();
        try {
            // If the shared helper throws UnsupportedOperationException, each element of c is
            // removed singly and the result reports whether any removal happened.
            return CollectionHelpers.removeAllImpl(this, c);
        } catch (UnsupportedOperationException e) {
            Iterator iterator = c.iterator();
            boolean changed = false;
            while (iterator.hasNext()) {
                changed |= remove(iterator.next());
            }
            return changed;
        }
    }

    @Override
    public boolean retainAll(final Collection c) {
        return retainEntries(c);
    }
}
