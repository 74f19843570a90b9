package app.encoding;

import descriptors.ProtobufBuilder;
import com.google.firebase.encoders.proto.Protobuf;

import descriptors.FieldDescriptors;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Stateless encoder, shared through INSTANCE. Eleven fields for Protobuf get values 1 to
 * 11, set once when the class loads. An exception here leaves the class unusable.
 */
public final class SchemaEncoderL1 implements ObjectEncoder {
    public static final SchemaEncoderL1 INSTANCE = new SchemaEncoderL1();

    // Builds one descriptor per field tag.
    static {
        ProtobufBuilder builder = new ProtobufBuilder(14);
        builder.tag = 1;
        ProtobufBuilder builder1 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder.build()), 14);
        builder1.tag = 2;
        ProtobufBuilder builder2 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder1.build()), 14);
        builder2.tag = 3;
        ProtobufBuilder builder3 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder2.build()), 14);
        builder3.tag = 4;
        ProtobufBuilder builder4 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder3.build()), 14);
        builder4.tag = 5;
        ProtobufBuilder builder5 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder4.build()), 14);
        builder5.tag = 6;
        // Each step passes the previous builder into the schema, so line order fixes field order.
        // Adding a field means chaining one more builder before finish.
        ProtobufBuilder builder6 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder5.build()), 14);
        builder6.tag = 7;
        ProtobufBuilder builder7 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder6.build()), 14);
        builder7.tag = 8;
        ProtobufBuilder builder8 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder7.build()), 14);
        builder8.tag = 9;
        ProtobufBuilder builder9 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder8.build()), 14);
        builder9.tag = 10;
        ProtobufBuilder builder10 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder9.build()), 14);
        builder10.tag = 11;
        FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, builder10.build()));
    }

    @Override
    public final void encode(Object value, Object ctx) {
        java.util.Objects.requireNonNull(value);
        // ctx must be an ObjectEncoderContext, or the cast throws ClassCastException.
        ObjectEncoderContext context = (ObjectEncoderContext) ctx;
        throw null;
    }
}
