/*
 * Provides a list iterator over a SequentialList's delegate. Before each call it runs
 * validateIterator, then forwards the call to the underlying ListIterator. add also calls the
 * owner's addToMap when the list was empty before the insertion.
 */
package app.encoding;

import java.util.List;
import java.util.ListIterator;

public final class WrappedListIterator extends WrappedCollection implements ListIterator {
    public final SequentialList owner;

    public WrappedListIterator(SequentialList list) {
        super(list);
        this.owner = list;
    }

    public WrappedListIterator(SequentialList list, int index) {
        // The owner's delegate must be a List, and index must lie between 0 and its size, or
        // listIterator throws IndexOutOfBoundsException.
        super(list, ((List) list.delegate).listIterator(index));
        this.owner = list;
    }

    @Override
    public final void add(Object element) {
        SequentialList list = this.owner;
        // Emptiness is read before the insertion, because afterwards the list can no longer be
        // empty. So only the first element added to an empty list triggers addToMap.
        boolean empty = list.isEmpty();
        validateIterator();
        ((ListIterator) this.delegateIterator).add(element);
        // Null check on the backing map.
        list.backingMap.getClass();
        if (empty) {
            list.addToMap();
        }
    }

    @Override
    public final boolean hasPrevious() {
        validateIterator();
        return ((ListIterator) this.delegateIterator).hasPrevious();
    }

    @Override
    public final int nextIndex() {
        validateIterator();
        return ((ListIterator) this.delegateIterator).nextIndex();
    }

    @Override
    public final Object previous() {
        validateIterator();
        return ((ListIterator) this.delegateIterator).previous();
    }

    @Override
    public final int previousIndex() {
        validateIterator();
        return ((ListIterator) this.delegateIterator).previousIndex();
    }

    @Override
    public final void set(Object element) {
        // set replaces an element without changing the size, so unlike add it never calls
        // addToMap.
        validateIterator();
        ((ListIterator) this.delegateIterator).set(element);
    }
}
