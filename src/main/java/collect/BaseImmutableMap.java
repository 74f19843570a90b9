/*
 * Caches each view in a field the first time it is asked for, so later calls return the same
 * object. put and remove always throw.
 */
package collect;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Set;

/**
 * An immutable map (Guava's ImmutableMap, which cannot be extended outside Guava): subclasses make
 * the entry set, key set and values views, which are built once.
 */
public abstract class BaseImmutableMap extends AbstractMap {
    /**
     * Transient, so a serialized map carries no views and builds them again on demand.
     */
    public transient Set entrySet;
    public transient Set keySet;
    public transient Collection values;

    /**
     * The int argument is not read.
     */
    public BaseImmutableMap(int kind) {
    }

    public abstract Object createEntrySet();

    public abstract Object createKeySet();

    public abstract Object createValues();

    @Override
    public Set entrySet() {
        // Builds the view on the first call only; the cast requires createEntrySet to return a
        // Set.
        return entrySet != null ? entrySet : (entrySet = (Set) createEntrySet());
    }

    @Override
    public Set keySet() {
        return keySet != null ? keySet : (keySet = (Set) createKeySet());
    }

    @Override
    public Collection values() {
        return values != null ? values : (values = (Collection) createValues());
    }

    @Override
    public final Object put(Object key, Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object remove(Object key) {
        throw new UnsupportedOperationException();
    }
}
