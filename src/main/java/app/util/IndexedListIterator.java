/*
 * Read-only bidirectional list iterator whose cursor index sits between elements, with the
 * elements supplied by the subclass's get. next reads at index and then advances, while previous
 * steps back and then reads, so calling one after the other returns the same element.
 */
package app.util;

import com.google.common.collect.UnmodifiableListIterator;


import java.util.NoSuchElementException;

public abstract class IndexedListIterator extends UnmodifiableListIterator {

	public final int size;
	public int index;

	public abstract Object get(int position);

	public IndexedListIterator(final int size, final int index) {
		super();
		// Index may range from 0 to size inclusive; for size 3, index 3 starts at the end and
		// index 4 throws IndexOutOfBoundsException.
		if (index >= 0 && index <= size) {
			this.size = size;
			this.index = index;
		} else {
			throw new IndexOutOfBoundsException(CollectionHelpers.badPositionIndex(index, size, "index"));
		}
	}

	@Override
	public final boolean hasNext() {
		return this.index < this.size;
	}

	@Override
	public final boolean hasPrevious() {
		return this.index > 0;
	}

	@Override
	public final Object next() {
		if (!this.hasNext()) {
			throw new NoSuchElementException();
		} else {
			int i = this.index++;
			return get(i);
		}
	}

	@Override
	public final int nextIndex() {
		return this.index;
	}

	@Override
	public final Object previous() {
		if (!this.hasPrevious()) {
			throw new NoSuchElementException();
		} else {
			int i = --this.index;
			return get(i);
		}
	}

	@Override
	public final int previousIndex() {
		return this.index - 1;
	}
}
