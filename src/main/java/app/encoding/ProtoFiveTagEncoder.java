package app.encoding;

import descriptors.ProtobufBuilder;
import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import descriptors.FieldDescriptors;

/**
 * ObjectEncoder whose static block builds a five-step chain of field descriptors through
 * FieldDescriptors.
 */
public final class ProtoFiveTagEncoder implements ObjectEncoder {
    /**
     * Assigned before the static block runs, because static initializers run in textual order.
     */
    public static final ProtoFiveTagEncoder INSTANCE = new ProtoFiveTagEncoder();

    static {
        // field descriptors for tags 1 to 5
        ProtobufBuilder tag = new ProtobufBuilder(14);
        tag.tag = 1;

        // Each step takes the previous step's build() result, so the order must not change.
        ProtobufBuilder tag2 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, tag.build()), 14);
        tag2.tag = 2;

        ProtobufBuilder tag3 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, tag2.build()), 14);
        tag3.tag = 3;

        ProtobufBuilder tag4 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, tag3.build()), 14);
        tag4.tag = 4;

        ProtobufBuilder tag5 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, tag4.build()), 14);
        tag5.tag = 5;
        // finish closes the chain once, after the fifth step.
        FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, tag5.build()));
    }

    @Override
    public void encode(Object obj, Object ctx) {
        java.util.Objects.requireNonNull(obj);
        ObjectEncoderContext context = (ObjectEncoderContext) ctx;
        throw null;
    }
}
