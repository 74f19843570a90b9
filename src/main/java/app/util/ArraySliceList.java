/*
 * Reads every second element of a shared interleaved array, so one array can back both the key
 * list and the value list of a map without copying.
 */
package app.util;

import com.google.common.base.Preconditions;

/** The keys or the values of an immutable map's interleaved {key, value} array, from offset on. */
public final class ArraySliceList extends ImmutableList {
    public final transient Object[] entries;
    public final transient int offset;
    public final transient int size;

    public ArraySliceList(Object[] entries, int offset, int size) {
        this.entries = entries;
        this.offset = offset;
        this.size = size;
    }

    @Override
    public final Object get(int index) {
        Preconditions.checkElementIndex(index, size);
        // Offset 0 yields keys and offset 1 yields values; for example, index 2 at offset 1 reads
        // entries[5].
        return entries[2 * index + offset];
    }

    @Override
    public final int size() {
        return size;
    }
}
