package app.encoding;

import com.google.android.gms.internal.ads.It;
import com.google.firebase.encoders.proto.Protobuf;

import descriptors.FieldDescriptors;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Stateless encoder shared through INSTANCE. Its descriptor setup runs once, on class load.
 */
public final class FourFieldEncoder implements ObjectEncoder {
    public static final FourFieldEncoder INSTANCE = new FourFieldEncoder();

    static {
        // Chains four descriptors in order. Each tag gets c set to its 1-based position before m()
        // is read and the next one is chained.
        It tag1 = new It(14);
        tag1.c = 1;
        It tag2 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, tag1.m()), 14);
        tag2.c = 2;
        It tag3 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, tag2.m()), 14);
        tag3.c = 3;
        It tag4 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, tag3.m()), 14);
        tag4.c = 4;
        FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, tag4.m()));
    }

    public FourFieldEncoder()
    {
    }

    @Override
    public final void encode(Object value, Object writer) {
        java.util.Objects.requireNonNull(value);
        ObjectEncoderContext context = (ObjectEncoderContext) writer;
        throw null;
    }
}
