package app.encoding;

import descriptors.ProtobufBuilder;
import com.google.firebase.encoders.proto.Protobuf;

import descriptors.FieldDescriptors;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Stateless encoder, shared through INSTANCE. Three fields for Protobuf get values 1 to 3
 * when the class loads.
 */
public final class SchemaEncoderI0 implements ObjectEncoder {
    public static final SchemaEncoderI0 INSTANCE = new SchemaEncoderI0();

    // Builds one descriptor per field tag.
    static {
        ProtobufBuilder builder = new ProtobufBuilder(14);
        builder.tag = 1;
        ProtobufBuilder builder1 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder.build()), 14);
        builder1.tag = 2;
        ProtobufBuilder builder2 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder1.build()), 14);
        builder2.tag = 3;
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
