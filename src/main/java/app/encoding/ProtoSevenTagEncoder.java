package app.encoding;

import com.google.android.gms.internal.ads.It;
import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import descriptors.FieldDescriptors;

/**
 * ObjectEncoder whose static block builds a seven-step chain of field descriptors through
 * FieldDescriptors.
 */
public final class ProtoSevenTagEncoder implements ObjectEncoder {
    /**
     * Assigned before the static block runs, because static initializers run in textual order.
     */
    public static final ProtoSevenTagEncoder INSTANCE = new ProtoSevenTagEncoder();

    static {
        // field descriptors for tags 1 to 7
        It tag = new It(14);
        tag.c = 1;

        // Each step takes the previous step's m() result, so the seven steps must keep this order.
        It tag2 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, tag.m()), 14);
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
        // finish closes the chain once, after the seventh step.
        FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, tag7.m()));
    }

    @Override
    public void encode(Object obj, Object ctx) {
        java.util.Objects.requireNonNull(obj);
        ObjectEncoderContext context = (ObjectEncoderContext) ctx;
        throw null;
    }
}
