/*
 * Maps any object to itself by casting it to byte[], through one shared INSTANCE.
 */
package app.util;

import functions.Mapper;

public final class ByteArrayMapper implements Mapper {
    public static final ByteArrayMapper INSTANCE = new ByteArrayMapper();

    @Override
    public final Object apply(Object obj) {
        // A null argument passes through; any non-byte[] object throws ClassCastException.
        return (byte[]) obj;
    }
}
