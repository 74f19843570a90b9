/*
 * Wraps the given array without copying it, so get and size read the array directly.
 */
package app.util;

/** An immutable list over an array (Guava's RegularImmutableList); EMPTY is the shared empty list. */
public final class RegularImmutableList extends ImmutableList {
    public static final RegularImmutableList EMPTY = new RegularImmutableList(new Object[0]);
    public final transient Object[] array;

    public RegularImmutableList(Object[] array) {
        this.array = array;
    }

    @Override
    public final Object get(int index) {
        // An index out of range throws ArrayIndexOutOfBoundsException from the array access.
        return array[index];
    }

    @Override
    public final int size() {
        return array.length;
    }
}
