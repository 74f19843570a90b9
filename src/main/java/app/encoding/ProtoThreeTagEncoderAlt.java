package app.encoding;

import com.google.android.gms.internal.ads.It;
import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import descriptors.FieldDescriptors;

/**
 * ObjectEncoder whose static block builds a three-step chain of field descriptors through
 * FieldDescriptors when the class loads.
 */
public final class ProtoThreeTagEncoderAlt implements ObjectEncoder {
    public static final ProtoThreeTagEncoderAlt INSTANCE = new ProtoThreeTagEncoderAlt();

    static {
        // field descriptors for tags 1 to 3
        It tag = new It(14);
        tag.c = 1;

        // Each step takes the previous step's m() result, so the order must not change.
        It tag2 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, tag.m()), 14);
        tag2.c = 2;

        It tag3 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, tag2.m()), 14);
        tag3.c = 3;
        // finish closes the chain once, after the third step.
        FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, tag3.m()));
    }

    @Override
    public void encode(Object obj, Object ctx) {
        java.util.Objects.requireNonNull(obj);
        ObjectEncoderContext context = (ObjectEncoderContext) ctx;
        throw null;
    }
}
