/*
 * Provides a single ObjectEncoder. Class loading builds three linked Protobuf field descriptions
 * numbered 1 to 3, and only the last is passed to finish. encode starts with a null check on its
 * value.
 */
package app.util;

import descriptors.ProtobufBuilder;
import com.google.firebase.encoders.proto.Protobuf;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import descriptors.FieldDescriptors;

/**
 * Shared instance. Loading the class describes Protobuf entries 1 to 3 and registers them once.
 */
public final class SchemaEncoderThreeC implements ObjectEncoder {
    public static final SchemaEncoderThreeC INSTANCE;

    static {
        INSTANCE = new SchemaEncoderThreeC();

        ProtobufBuilder field1 = new ProtobufBuilder(13);
        field1.tag = 1;
        // Each tag after the first comes from nextTag on the previous description, which has
        // already been wrapped by withProperty.
        ProtobufBuilder field2 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, field1.build()), 13);
        field2.tag = 2;
        ProtobufBuilder field3 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, field2.build()), 13);
        field3.tag = 3;
        FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, field3.build()));
    }

    @Override
    public final void encode(Object value, Object ctx) {
        // A null value throws NullPointerException before ctx is cast.
        java.util.Objects.requireNonNull(value);
        ObjectEncoderContext dataEncoderContext = (ObjectEncoderContext) ctx;
        throw null;
    }
}
