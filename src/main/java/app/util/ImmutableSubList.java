/*
 * Presents a window of length elements, starting at offset, in another ImmutableList and reads
 * through to it instead of copying. Indexes and internal-array bounds are shifted by offset, and
 * nested windows are flattened onto the backing list.
 */
package app.util;

import com.google.common.base.Preconditions;

/** List returned by {@link ImmutableList#subList}. */
public final class ImmutableSubList extends ImmutableList {
    public final ImmutableList backingList;
    public final transient int offset;
    public final transient int length;

    public ImmutableSubList(ImmutableList list, int fromIndex, int length) {
        this.backingList = list;
        this.offset = fromIndex;
        this.length = length;
    }

    @Override
    public final int internalArrayEnd() {
        return backingList.internalArrayStart() + offset + length;
    }

    @Override
    public final int internalArrayStart() {
        return backingList.internalArrayStart() + offset;
    }

    @Override
    public final Object[] internalArray() {
        return backingList.internalArray();
    }

    @Override
    public final Object get(int index) {
        // Bounds are checked against length, not the backing list's size, so only 0 to length - 1
        // are valid.
        Preconditions.checkElementIndex(index, length);
        return backingList.get(index + offset);
    }

    @Override
    public final ImmutableList subList(int fromIndex, int toIndex) {
        // With offset 2, subList(1, 3) is checked against length and then becomes
        // backingList.subList(3, 5), so windows never stack.
        Preconditions.checkPositionIndexes(fromIndex, toIndex, length);
        return backingList.subList(fromIndex + offset, toIndex + offset);
    }

    @Override
    public final int size() {
        return length;
    }
}
