package app.encoding;

import java.util.List;
import java.util.ListIterator;

/**
 * ListIterator over the owner's list. Each operation calls validateIterator before touching the
 * delegate.
 */
public final class WrappedListIterator extends WrappedCollection implements ListIterator {
    public final SequentialList owner;

    public WrappedListIterator(SequentialList l) {
        super(l);
        this.owner = l;
    }

    public WrappedListIterator(SequentialList l, int i) {
        // The owner's delegate must be a List, and i must lie between 0 and its size, or
        // listIterator throws IndexOutOfBoundsException.
        super(l, ((List) l.delegate).listIterator(i));
        this.owner = l;
    }

    @Override
    public final void add(Object o) {
        SequentialList l = this.owner;
        // Emptiness is read before the insert, so addToMap runs only when the list goes from empty
        // to one element.
        boolean empty = l.isEmpty();
        validateIterator();
        ((ListIterator) this.delegateIterator).add(o);
        // Null check on the backing map.
        l.backingMap.getClass();
        if (empty) {
            l.addToMap();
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
    public final void set(Object obj) {
        validateIterator();
        ((ListIterator) this.delegateIterator).set(obj);
    }
}
