package app.encoding;

import com.google.android.gms.internal.ads.It;
import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import descriptors.FieldDescriptors;

/**
 * ObjectEncoder whose static block builds a four-step chain of field descriptors through
 * FieldDescriptors when the class loads.
 */
public final class ProtoFourTagEncoderGamma implements ObjectEncoder {
    public static final ProtoFourTagEncoderGamma INSTANCE = new ProtoFourTagEncoderGamma();

    static {
        // field descriptors for tags 1 to 4
        It tag = new It(14);
        tag.c = 1;

        // Each step takes the previous step's m() result, so the steps must keep this order.
        It tag2 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, tag.m()), 14);
        tag2.c = 2;

        It tag3 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, tag2.m()), 14);
        tag3.c = 3;

        It tag4 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, tag3.m()), 14);
        tag4.c = 4;
        // finish closes the chain once, after the fourth step.
        FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, tag4.m()));
    }

    @Override
    public void encode(Object obj, Object ctx) {
        java.util.Objects.requireNonNull(obj);
        ObjectEncoderContext context = (ObjectEncoderContext) ctx;
        throw null;
    }
}
