/*
 * Provides a shared ObjectEncoder that throws EncodingException naming the object's class on every
 * call.
 */
package app.util;

import com.google.firebase.encoders.ObjectEncoder;

public final class UnsupportedTypeEncoder implements ObjectEncoder {

    public static final UnsupportedTypeEncoder INSTANCE = new UnsupportedTypeEncoder();

    @Override
    public final void encode(Object obj, Object dataEncoderContext) {
        // A null obj throws NullPointerException instead.
        throw new com.google.firebase.encoders.EncodingException("Couldn't find encoder for type ".concat(String.valueOf(obj.getClass().getCanonicalName())));
    }
}
