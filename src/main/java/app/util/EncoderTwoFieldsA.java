package app.util;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import descriptors.FieldDescriptors;

import com.google.android.gms.internal.ads.It;
import com.google.firebase.encoders.proto.Protobuf;

/**
 * Singleton encoder. Loading the class registers a two-field message schema exactly once.
 */
public final class EncoderTwoFieldsA implements ObjectEncoder {
    public static final EncoderTwoFieldsA INSTANCE = new EncoderTwoFieldsA();

    static {
        It builder1 = new It(13);
        builder1.c = 1;
        // Each schema built so far is passed into withField for the next step, so these steps must
        // keep their order.
        It builder2 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder1.l()), 13);
        builder2.c = 2;
        FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, builder2.l()));
    }

    // Encoding is not supported here and always throws
    @Override
    public final void encode(Object obj, Object context) {
        java.util.Objects.requireNonNull(obj);
        ObjectEncoderContext encodingContext = (ObjectEncoderContext) context;
        throw null;
    }
}
