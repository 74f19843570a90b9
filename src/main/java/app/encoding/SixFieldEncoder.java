package app.encoding;

import descriptors.ProtobufBuilder;
import com.google.firebase.encoders.proto.Protobuf;

import descriptors.FieldDescriptors;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Stateless encoder shared through INSTANCE. Its descriptor setup runs once, on class load.
 */
public final class SixFieldEncoder implements ObjectEncoder {
    public static final SixFieldEncoder INSTANCE = new SixFieldEncoder();

    static {
        // Chains six descriptors in order. Each builder gets tag set to its 1-based position (1 to 6)
        // before build() is read and the next tag is chained. finish closes the last.
        ProtobufBuilder tag1 = new ProtobufBuilder(14);
        tag1.tag = 1;
        ProtobufBuilder tag2 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, tag1.build()), 14);
        tag2.tag = 2;
        ProtobufBuilder tag3 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, tag2.build()), 14);
        tag3.tag = 3;
        ProtobufBuilder tag4 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, tag3.build()), 14);
        tag4.tag = 4;
        ProtobufBuilder tag5 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, tag4.build()), 14);
        tag5.tag = 5;
        ProtobufBuilder tag6 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, tag5.build()), 14);
        tag6.tag = 6;
        FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, tag6.build()));
    }

    public SixFieldEncoder()
    {
    }

    @Override
    public final void encode(Object value, Object writer) {
        java.util.Objects.requireNonNull(value);
        ObjectEncoderContext context = (ObjectEncoderContext) writer;
        throw null;
    }
}
