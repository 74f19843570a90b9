/*
 * Read-only map holding one key–value pair in a two-slot array, key at 0 and value at 1. Its key,
 * entry and value views are all built over that same array.
 */
package app.encoding;

import java.util.Objects;

/**
 * Read-only map with exactly one entry, kept as {@code {key, value}} in {@link #entries}.
 */
public final class SingletonImmutableMap extends collect.BaseImmutableMap {
    public final transient Object entries[];

    public SingletonImmutableMap(Object[] entries) {
        super(2);
        this.entries = entries;
    }

    @Override
    public Object get(Object key) {
        Object value = null;
        // A null key returns null without reading the array, and a non-matching key also yields
        // null.
        if (key != null) {
            Object entrieskey = entries[0];
            Objects.requireNonNull(entrieskey);
            if (entrieskey.equals(key)) {
                value = entries[1];
                Objects.requireNonNull(value);
            }
        }
        return value;
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public app.util.KeySetView createKeySet() {
        // Offset 0 with length 1 selects slot 0, the key. Values use offset 1 to select slot 1.
        InterleavedArrayList list = new InterleavedArrayList(entries, 0, 1);
        return new app.util.KeySetView(this, list);
    }

    @Override
    public app.util.EntrySetView createEntrySet() {
        return new app.util.EntrySetView(this, entries, 1);
    }

    @Override
    public InterleavedArrayList createValues() {
        return new InterleavedArrayList(entries, 1, 1);
    }
}
