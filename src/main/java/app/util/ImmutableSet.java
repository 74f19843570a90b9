package app.util;

import java.util.Iterator;
import java.util.Set;

/** Base class for immutable {@link Set} implementations. */
public abstract class ImmutableSet
    extends ImmutableCollection
    implements Set {

  /**
   * Transient, so Java serialization leaves it out.
   */
  public transient ImmutableList asList;

  /** Returns {@code true} if the given object is a set of the same size whose elements are all in this set. */
  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    } else if (obj instanceof Set) {
      Set thatSet = (Set) obj;
      // If containsAll throws for elements this set cannot hold, the sets are treated as unequal
      // rather than letting the exception escape.
      try {
        int size = size();
        // Comparing sizes first skips containsAll whenever the sizes differ.
        return size == thatSet.size()
            && containsAll(thatSet);
      } catch (NullPointerException ignored) {
        return false;
      } catch (ClassCastException ignored) {
        return false;
      }
    } else {
      return false;
    }
  }

  /**
   * Returns the hash code for this set, i.e. the sum of the hash codes of its elements.
   */
  @Override
  public final int hashCode() {
    Iterator iterator = iterator();
    int hashCode = 0;
    while (iterator.hasNext()) {
      Object element = iterator.next();
      // Null elements add 0, matching the Set.hashCode rule so that equal sets of any kind hash
      // alike.
      hashCode += element != null ? element.hashCode() : 0;
    }
    return hashCode;
  }
}
