/*
 * Implements an immutable map holding exactly one entry, stored as a two-element array of key then
 * value, and builds its key, value and entry views over that array.
 */
package app.util;

public final class SingletonImmutableMap extends collect.BaseImmutableMap {
    // Key at index 0, value at index 1.
    public final transient Object[] entries;

    public SingletonImmutableMap(Object[] objArr) {
        super(1);
        this.entries = objArr;
    }

    @Override
    public final ArraySliceList createValues() {
        // A one-element slice starting at index 1, so it covers only the value.
        return new ArraySliceList(this.entries, 1, 1);
    }

    @Override
    public final EntrySetView createEntrySet() {
        return new EntrySetView(this, this.entries, 1);
    }

    @Override
    public final Object get(Object obj) {
        Object value;
        if (obj != null) {
            Object[] objArr = this.entries;
            Object key = objArr[0];
            // getClass() here throws NullPointerException if the stored key is null.
            key.getClass();
            if (key.equals(obj)) {
                value = objArr[1];
                value.getClass();
            } else {
                value = null;
            }
        } else {
            value = null;
        }
        // A null argument and a non-matching key both end here with null.
        if (value == null) {
            return null;
        }
        return value;
    }

    @Override
    public final KeySetView createKeySet() {
        ArraySliceList keys = new ArraySliceList(this.entries, 0, 1);
        return new KeySetView(this, keys);
    }

    @Override
    public final int size() {
        return 1;
    }
}
