/*
 * Maps classes to ObjectEncoder instances, keeping separate eager and lazy maps and
 * UnsupportedTypeEncoder as its fallback.
 */
package app.util;

import com.google.firebase.encoders.ObjectEncoder;

import java.util.HashMap;

public final class EncoderRegistry implements encoderconfig.EncoderConfig {
    public final HashMap encoders = new HashMap();
    public final HashMap lazyEncoders = new HashMap();
    public final UnsupportedTypeEncoder fallbackEncoder = UnsupportedTypeEncoder.INSTANCE;

    @Override
    public final encoderconfig.EncoderConfig registerEncoder(Class cls, ObjectEncoder encoder) {
        encoders.put(cls, encoder);
        // Removing the lazy entry leaves the encoder just registered as the class's only entry; a
        // repeat call replaces the earlier encoder.
        lazyEncoders.remove(cls);
        return this;
    }
}
