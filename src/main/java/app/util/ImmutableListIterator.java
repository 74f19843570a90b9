/*
 * Passes an ImmutableList's size and start index to IndexedListIterator and fetches each element
 * by calling that list's get.
 */
package app.util;

/** An iterator over an immutable list. */
public final class ImmutableListIterator extends IndexedListIterator {

  public final ImmutableList list;

  public ImmutableListIterator(ImmutableList list, int index) {
    super(list.size(), index);
    this.list = list;
  }

  @Override
  public final Object get(int index) {
    return this.list.get(index);
  }
}
