package app.encoding;

import com.google.android.gms.internal.ads.It;
import com.google.firebase.encoders.proto.Protobuf;

import descriptors.FieldDescriptors;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Stateless encoder shared through INSTANCE. Setup runs once, on class load.
 */
public final class OneFieldEncoderC implements ObjectEncoder {
    public static final OneFieldEncoderC INSTANCE = new OneFieldEncoderC();

    static {
        // One descriptor with c = 1. Nothing follows it, so finish is called directly.
        It tag1 = new It(14);
        tag1.c = 1;
        FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, tag1.m()));
    }

    public OneFieldEncoderC()
    {
    }

    @Override
    public final void encode(Object value, Object writer) {
        java.util.Objects.requireNonNull(value);

        ObjectEncoderContext context = (ObjectEncoderContext) writer;

        throw null;
    }
}
