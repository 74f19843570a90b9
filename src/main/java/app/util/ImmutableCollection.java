/*
 * Gives subclasses a default copy through iteration and a hook for exposing a backing array. By
 * default there is no array, so the bounds methods must not be called.
 */
package app.util;

import java.util.AbstractCollection;

/**
 * Base of the immutable collections here (Guava's ImmutableCollection, which cannot be extended
 * outside Guava). Views over a shared array report it through internalArray and its bounds.
 */
public abstract class ImmutableCollection extends AbstractCollection {
    /** Copies the elements into dst from index 0 and returns how many there were. */
    public int copyIntoArray(Object[] dst) {
        int i = 0;
        for (Object element : this) {
            // dst must hold at least size() slots, or the write past its end throws
            // ArrayIndexOutOfBoundsException.
            dst[i++] = element;
        }
        return i;
    }

    public Object[] internalArray() {
        return null;
    }

    public int internalArrayStart() {
        throw new UnsupportedOperationException();
    }

    public int internalArrayEnd() {
        throw new UnsupportedOperationException();
    }
}
