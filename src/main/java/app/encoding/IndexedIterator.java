package app.encoding;

import app.util.CollectionHelpers;

import java.util.NoSuchElementException;

/**
 * List iterator over the positions {@code 0..size}. Only {@link #get} needs
 * implementation.
 */
public abstract class IndexedIterator extends com.google.common.collect.UnmodifiableListIterator {
    public final int size;
    /**
     * Cursor between elements that stays within 0..size. For example, size 3 allows 0, 1, 2 or 3.
     */
    public int position;

    /**
     * Constructs an iterator.
     *
     * @param size the number of elements this list will contain
     * @param position the position at which to start the iteration
     * @throws IndexOutOfBoundsException if {@code position} is negative or greater than {@code size}
     */
    public IndexedIterator(int size, int position) {
        super();
        // A position equal to size is allowed and starts the iterator at the end.
        if (position < 0 || position > size) {
            throw new IndexOutOfBoundsException(CollectionHelpers.badPositionIndex(position, size, "index"));
        }
        this.size = size;
        this.position = position;
    }

    @Override
    public final boolean hasNext() {
        return position < size;
    }

    @Override
    public final boolean hasPrevious() {
        return position > 0;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Reads at the cursor, then advances, so next followed by previous returns the same
        // element.
        return get(position++);
    }

    @Override
    public final int nextIndex() {
        return position;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        // Moves back first, then reads. hasPrevious keeps this from going below 0.
        return get(--position);
    }

    @Override
    public final int previousIndex() {
        // Returns -1 at the start of the list.
        return position - 1;
    }

    /** Returns the element at the specified position in this list. */
    public abstract Object get(int index);
}
