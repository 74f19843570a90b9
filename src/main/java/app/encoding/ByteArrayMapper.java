package app.encoding;

import functions.Mapper;

/**
 * Returns the input cast to byte[].
 */
public final class ByteArrayMapper implements Mapper {
    public static final ByteArrayMapper INSTANCE = new ByteArrayMapper();

    @Override
    public final Object apply(Object obj) {
        // A non-byte[] input throws ClassCastException. Null passes through.
        return (byte[]) obj;
    }
}
