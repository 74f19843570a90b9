package app.encoding;

import descriptors.ProtobufBuilder;
import com.google.firebase.encoders.proto.Protobuf;

import descriptors.FieldDescriptors;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Stateless encoder shared through INSTANCE. Its descriptor setup runs once, on class load.
 */
public final class TwoFieldEncoderB implements ObjectEncoder {
    public static final TwoFieldEncoderB INSTANCE = new TwoFieldEncoderB();

    static {
        // Chains two descriptors. Each builder gets tag set to its position before build() is read from it,
        // then finish closes the second.
        ProtobufBuilder tag1 = new ProtobufBuilder(14);
        tag1.tag = 1;
        ProtobufBuilder tag2 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, tag1.build()), 14);
        tag2.tag = 2;
        FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, tag2.build()));
    }

    public TwoFieldEncoderB()
    {
    }

    @Override
    public final void encode(Object value, Object writer) {
        java.util.Objects.requireNonNull(value);
        ObjectEncoderContext context = (ObjectEncoderContext) writer;
        throw null;
    }
}
