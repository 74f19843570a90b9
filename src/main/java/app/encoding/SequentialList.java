/*
 * Forwards reads and edits to delegate, and touches the owner's map only when a value goes into an
 * empty list. set and remove never update the map, so removing the last value leaves any map entry
 * in place.
 */
package app.encoding;

import java.util.AbstractList;
import java.util.List;

/**
 * The values of one PendingStats key (Guava's WrappedList): reads and writes go to delegate, and
 * the first value added puts the list into the owner's map.
 */
public class SequentialList extends AbstractList {
    public final PendingStats backingMap;
    public final Object key;
    public final List delegate;
    public final SequentialList ancestor;

    public SequentialList(PendingStats backingMap, Object key, List delegate, SequentialList ancestor) {
        this.backingMap = backingMap;
        this.key = key;
        this.delegate = delegate;
        this.ancestor = ancestor;
    }

    @Override
    public Object get(int index) {
        return delegate.get(index);
    }

    @Override
    public int size() {
        return delegate.size();
    }

    @Override
    public void add(int index, Object element) {
        // Emptiness is checked before the add; e.g. adding to [] registers delegate, while adding
        // to [5] does not. AbstractList's add(element) lands here too, as add(size(), element).
        boolean wasEmpty = delegate.isEmpty();
        delegate.add(index, element);
        if (wasEmpty) {
            addToMap();
        }
    }

    @Override
    public Object set(int index, Object element) {
        return delegate.set(index, element);
    }

    @Override
    public Object remove(int index) {
        return delegate.remove(index);
    }

    /**
     * Only the root list's key and delegate are put, replacing any list already stored under that
     * key.
     */
    public void addToMap() {
        if (ancestor != null) {
            ancestor.addToMap();
        } else {
            backingMap.map.put(key, delegate);
        }
    }
}
