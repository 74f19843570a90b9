package app.encoding;

import descriptors.ProtobufBuilder;
import com.google.firebase.encoders.proto.Protobuf;

import descriptors.FieldDescriptors;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Stateless encoder, shared through INSTANCE. Three fields for Protobuf get values 3, 4 and
 * 5.
 */
public final class SchemaEncoderL3 implements ObjectEncoder {
    public static final SchemaEncoderL3 INSTANCE = new SchemaEncoderL3();

    // Builds one descriptor per field tag.
    static {
        ProtobufBuilder builder = new ProtobufBuilder(14);
        // Numbering here starts at 3, not 1.
        builder.tag = 3;
        ProtobufBuilder builder1 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder.build()), 14);
        builder1.tag = 4;
        ProtobufBuilder builder2 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder1.build()), 14);
        builder2.tag = 5;
        FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, builder2.build()));
    }

    @Override
    public final void encode(Object value, Object ctx) {
        java.util.Objects.requireNonNull(value);
        // ctx must be an ObjectEncoderContext, or the cast throws.
        ObjectEncoderContext context = (ObjectEncoderContext) ctx;
        throw null;
    }
}
