/*
 * Presents every second element of a backing array as an immutable list. It reads the stored array
 * reference directly, so a list can start at any offset.
 */
package app.encoding;

import com.google.common.base.Preconditions;

import java.util.Objects;

/** List view over every second array element, starting at {@link #offset}. */
public final class InterleavedArrayList extends app.util.ImmutableList {
    public final transient Object[] elements;
    public final transient int offset;
    public final transient int length;

    public InterleavedArrayList(Object[] elements, int offset, int length) {
        this.elements = elements;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public int size() {
        return length;
    }

    @Override
    public Object get(int index) {
        Preconditions.checkElementIndex(index, length);
        // Index i reads slot 2i + offset. For example, offset 1 and index 2 read slot 5. A null
        // slot throws NullPointerException instead of being returned.
        Object value = elements[index + index + offset];
        Objects.requireNonNull(value);
        return value;
    }

}
