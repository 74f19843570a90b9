/*
 * The constructor fixes the mode: map mode has list null and checks nothing, while list mode
 * records delegate at the start and throws ConcurrentModificationException from hasNext or next
 * once list.delegate is a different object.
 */
package app.encoding;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Iterator over a multimap view (Guava's WrappedIterator / asMap iterator): over the entries of a
 * WrappedMap, or over the values of a SequentialList, failing once that list's delegate changed.
 */
public class WrappedCollection implements Iterator {
    public final SequentialList list;
    public final List originalDelegate;
    public final Iterator delegateIterator;

    public WrappedCollection(WrappedMap map) {
        this.list = null;
        this.originalDelegate = null;
        this.delegateIterator = map.submap.entrySet().iterator();
    }

    public WrappedCollection(SequentialList list) {
        this(list, list.delegate.listIterator());
    }

    public WrappedCollection(SequentialList list, Iterator delegateIterator) {
        this.list = list;
        this.originalDelegate = list.delegate;
        this.delegateIterator = delegateIterator;
    }

    public void validateIterator() {
        // Compares by identity, so edits made through the same delegate object are not caught by
        // this check.
        if (list != null && list.delegate != originalDelegate) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public boolean hasNext() {
        validateIterator();
        return delegateIterator.hasNext();
    }

    @Override
    public Object next() {
        validateIterator();
        Object next = delegateIterator.next();
        return list == null ? (Map.Entry) next : next;
    }

    @Override
    public void remove() {
        // Skips the check and removes through the underlying iterator; on a list this never
        // updates the owner's map.
        delegateIterator.remove();
    }
}
