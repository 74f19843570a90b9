package app.util;

/** An immutable list over an array (Guava's RegularImmutableList); EMPTY is the shared empty list. */
public final class DataSource extends ImmutableList {
    public static final DataSource EMPTY = new DataSource(new Object[0]);
    public final transient Object[] array;

    public DataSource(Object[] array) {
        this.array = array;
    }

    @Override
    public final Object get(int index) {
        return array[index];
    }

    @Override
    public final int size() {
        return array.length;
    }
}
