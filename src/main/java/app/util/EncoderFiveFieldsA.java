package app.util;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import descriptors.FieldDescriptors;

import com.google.android.gms.internal.ads.It;
import com.google.firebase.encoders.proto.Protobuf;

/**
 * Singleton encoder. Loading the class registers a five-field message schema exactly once, when
 * the static initializer runs.
 */
public final class EncoderFiveFieldsA implements ObjectEncoder {
    public static final EncoderFiveFieldsA INSTANCE = new EncoderFiveFieldsA();

    static {
        It builder1 = new It(13);
        builder1.c = 1;
        // Each step passes the schema built so far into withField. Reordering the steps changes
        // the registered layout.
        It builder2 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder1.l()), 13);
        builder2.c = 2;
        It builder3 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder2.l()), 13);
        builder3.c = 3;
        It builder4 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder3.l()), 13);
        builder4.c = 4;
        It builder5 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder4.l()), 13);
        builder5.c = 5;
        FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, builder5.l()));
    }

    // Encoding is not supported here and always throws
    @Override
    public final void encode(Object obj, Object context) {
        java.util.Objects.requireNonNull(obj);
        ObjectEncoderContext encodingContext = (ObjectEncoderContext) context;
        throw null;
    }
}
