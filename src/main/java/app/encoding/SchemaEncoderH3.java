package app.encoding;

import descriptors.ProtobufBuilder;
import com.google.firebase.encoders.proto.Protobuf;

import descriptors.FieldDescriptors;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Stateless encoder, shared through INSTANCE. Five fields for Protobuf get values 1 to 5,
 * set once when the class loads.
 */
public final class SchemaEncoderH3 implements ObjectEncoder {
    public static final SchemaEncoderH3 INSTANCE = new SchemaEncoderH3();

    // Builds one descriptor per field tag.
    static {
        ProtobufBuilder builder = new ProtobufBuilder(14);
        builder.tag = 1;
        // Each step passes the previous builder into the schema, so moving a line changes the
        // order in which fields are added.
        ProtobufBuilder builder1 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder.build()), 14);
        builder1.tag = 2;
        ProtobufBuilder builder2 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder1.build()), 14);
        builder2.tag = 3;
        ProtobufBuilder builder3 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder2.build()), 14);
        builder3.tag = 4;
        ProtobufBuilder builder4 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder3.build()), 14);
        builder4.tag = 5;
        FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, builder4.build()));
    }

    @Override
    public final void encode(Object value, Object ctx) {
        java.util.Objects.requireNonNull(value);
        // ctx must be an ObjectEncoderContext, or the cast throws ClassCastException.
        ObjectEncoderContext context = (ObjectEncoderContext) ctx;
        throw null;
    }
}
