package app.encoding;

import com.google.android.gms.internal.ads.It;
import com.google.firebase.encoders.proto.Protobuf;

import descriptors.FieldDescriptors;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Stateless encoder shared through INSTANCE. Its descriptor setup runs once, when the class is
 * first loaded.
 */
public final class ElevenFieldEncoder implements ObjectEncoder {
    public static final ElevenFieldEncoder INSTANCE = new ElevenFieldEncoder();

    static {
        // Chains eleven descriptors in order. Each tag gets c set to its 1-based position, so
        // tag11 ends with c = 11. Each c is set before m() is read and the next tag is chained.
        // finish closes the last one. Keep this order when adding tags.
        It tag1 = new It(14);
        tag1.c = 1;
        It tag2 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, tag1.m()), 14);
        tag2.c = 2;
        It tag3 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, tag2.m()), 14);
        tag3.c = 3;
        It tag4 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, tag3.m()), 14);
        tag4.c = 4;
        It tag5 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, tag4.m()), 14);
        tag5.c = 5;
        It tag6 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, tag5.m()), 14);
        tag6.c = 6;
        It tag7 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, tag6.m()), 14);
        tag7.c = 7;
        It tag8 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, tag7.m()), 14);
        tag8.c = 8;
        It tag9 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, tag8.m()), 14);
        tag9.c = 9;
        It tag10 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, tag9.m()), 14);
        tag10.c = 10;
        It tag11 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, tag10.m()), 14);
        tag11.c = 11;
        FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, tag11.m()));
    }

    public ElevenFieldEncoder()
    {
    }

    @Override
    public final void encode(Object value, Object writer) {
        java.util.Objects.requireNonNull(value);
        ObjectEncoderContext context = (ObjectEncoderContext) writer;
        throw null;
    }
}
