package app.encoding;

import descriptors.ProtobufBuilder;
import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import descriptors.FieldDescriptors;

/**
 * ObjectEncoder whose static block builds a two-step field descriptor chain.
 */
public final class ProtoTwoTagEncoderBeta implements ObjectEncoder {
    public static final ProtoTwoTagEncoderBeta INSTANCE = new ProtoTwoTagEncoderBeta();

    static {
        // field descriptors for tags 1 and 2
        ProtobufBuilder tag = new ProtobufBuilder(14);
        tag.tag = 1;

        // The second step is derived from the first step's build() result.
        ProtobufBuilder tag2 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, tag.build()), 14);
        tag2.tag = 2;
        // finish closes the chain after the second step.
        FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, tag2.build()));
    }

    @Override
    public void encode(Object obj, Object ctx) {
        java.util.Objects.requireNonNull(obj);
        ObjectEncoderContext context = (ObjectEncoderContext) ctx;
        throw null;
    }
}
