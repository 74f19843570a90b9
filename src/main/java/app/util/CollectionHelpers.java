/*
 * Two static helpers: one builds the message for a bad position index, and the other removes a
 * collection's elements from a set.
 */
package app.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/** Guava helpers that Guava keeps private: Preconditions.badPositionIndex and Sets.removeAllImpl. */
public final class CollectionHelpers {
    /**
     * Assumes the index is already known to be out of range, so any nonnegative index is reported
     * as exceeding size.
     */
    public static String badPositionIndex(int index, int size, String desc) {
        if (index < 0) {
            return String.format("%s (%s) must not be negative", desc, index);
        }
        if (size < 0) {
            throw new IllegalArgumentException("negative size: " + size);
        }
        return String.format("%s (%s) must not be greater than size (%s)", desc, index, size);
    }

    public static boolean removeAllImpl(Set set, Collection c) {
        boolean changed = false;
        // When c is a larger set, walking the smaller set and asking c is cheaper than removing
        // each element of c. Membership then follows c's own contains.
        if (c instanceof Set && c.size() > set.size()) {
            for (Iterator it = set.iterator(); it.hasNext(); ) {
                if (c.contains(it.next())) {
                    it.remove();
                    changed = true;
                }
            }
            return changed;
        }
        for (Object o : c) {
            changed |= set.remove(o);
        }
        return changed;
    }
}
