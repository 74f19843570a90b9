package app.util;

import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.RandomAccess;

/** An immutable {@link List}. */
public abstract class ImmutableList extends ImmutableCollection
    implements List, RandomAccess {
    /**
     * Shared by every empty list, because an iterator over no elements has no position to move.
     */
    public static final ImmutableListIterator emptyIterator =
            new ImmutableListIterator(RegularImmutableList.EMPTY, 0);

    @Override
    public int copyIntoArray(Object[] dst) {
        int size = size();
        for (int i = 0; i < size; ++i) {
            dst[i] = this.get(i);
        }
        return size;
    }

  /**
   * @throws UnsupportedOperationException always
   */
  @Override
  public final void add(int index, Object element) {
    throw new UnsupportedOperationException();
  }

  /**
   * @throws UnsupportedOperationException always
   */
  @Override
  public final boolean addAll(int index, Collection newElements) {
    throw new UnsupportedOperationException();
  }

  /**
   * Returns true if this immutable list contains {@code object}.
   */
  @Override
  public final boolean contains(Object object) {
    return indexOf(object) >= 0;
  }

    /** Returns an iterator over the elements in this list, in the same order. */
    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final int indexOf(Object object) {
        // Null is never found, so contains(null) is false. Matches are decided by object.equals on
        // each element.
        if (object == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size; i++) {
            if (object.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object object) {
        if (object == null) {
            return -1;
        }
        for (int i = size() - 1; i >= 0; i--) {
            if (object.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public ImmutableList subList(int fromIndex, int toIndex) {
        Preconditions.checkPositionIndexes(fromIndex, toIndex, size());
        int length = toIndex - fromIndex;
        // A full range returns this list, and an empty range returns the shared empty list.
        // Example: subList(1, 4) on 5 elements gives a view with offset 1, length 3.
        if (length == size()) {
            return this;
        }
        if (length == 0) {
            return RegularImmutableList.EMPTY;
        }
        return new ImmutableSubList(this, fromIndex, length);
    }

  /** Returns a list iterator over the elements in this list (in proper sequence). */
  @Override
  public final ListIterator listIterator() {
    return listIterator(0);
  }

  /**
   * Returns a list iterator over the elements in this list (in proper sequence), starting at
   * position {@code index}.
   *
   * @throws IndexOutOfBoundsException if {@code index} is not a valid index into the list
   */
  @Override
  public final ImmutableListIterator listIterator(int index) {
    int size = size();
    // An index equal to size is allowed and places the iterator after the last element.
    if (index < 0 || index > size) {
      throw new IndexOutOfBoundsException(CollectionHelpers.badPositionIndex(index, size, "index"));
    }
    // Checked after the bounds test, so only index 0 reaches the shared empty iterator.
    if (isEmpty()) {
      return emptyIterator;
    }
    return new ImmutableListIterator(this, index);
  }

  /**
   * Guaranteed to throw an exception and leave the collection unmodified.
   *
   * @throws UnsupportedOperationException always
   */
  @Override
  public final Object remove(int index) {
    throw new UnsupportedOperationException();
  }

  /**
   * Guaranteed to throw an exception and leave the collection unmodified.
   *
   * @throws UnsupportedOperationException always
   */
  @Override
  public final Object set(int index, Object element) {
    throw new UnsupportedOperationException();
  }

  /**
   * Compares this list to another object for equality. Returns {@code true} if {@code obj} is also
   * a {@code List} and the two lists have equal contents.
   */
  @Override
  public final boolean equals(Object obj) {
    if (obj != this) {
      if (obj instanceof List) {
        List that = (List) obj;
        int size = this.size();
        if (size != that.size()) {
          return false;
        }
        // Sizes already match here. Random-access lists are compared by index; others are walked
        // with iterators.
        if (that instanceof RandomAccess) {
          for (int i = 0; i < size; i++) {
            if (!Objects.equals(this.get(i), that.get(i))) {
              return false;
            }
          }
          return true;
        } else {
          ListIterator thisIterator = this.listIterator();
          Iterator thatIterator = that.iterator();
          while (thisIterator.hasNext()) {
            if (!(thatIterator.hasNext()
                && Objects.equals(thisIterator.next(), thatIterator.next()))) {
              return false;
            }
          }
          // Also fails if the other list still has elements left.
          return !thatIterator.hasNext();
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int hashCode = 1;
    int n = this.size();
    for (int i = 0; i < n; ++i) {
      // Uses the List.hashCode formula, so equal lists hash alike across implementations. Example:
      // [1, 2] gives 31*(31*1+1)+2 = 994.
      hashCode = 31 * hashCode + this.get(i).hashCode();
    }
    return hashCode;
  }
}
