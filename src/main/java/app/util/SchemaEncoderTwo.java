/*
 * Singleton ObjectEncoder whose class initializer builds two linked Protobuf field descriptions,
 * tags 1 and 2, and passes the second to finish. encode first rejects a null value.
 */
package app.util;

import descriptors.ProtobufBuilder;
import com.google.firebase.encoders.proto.Protobuf;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import descriptors.FieldDescriptors;

/**
 * Shared instance. Loading the class describes Protobuf entries 1 and 2 and registers the result
 * once.
 */
public final class SchemaEncoderTwo implements ObjectEncoder {
    public static final SchemaEncoderTwo INSTANCE;

    static {
        INSTANCE = new SchemaEncoderTwo();

        ProtobufBuilder field1 = new ProtobufBuilder(13);
        field1.tag = 1;
        // The tag-2 builder comes from nextTag on the tag-1 description after withProperty has
        // wrapped it.
        ProtobufBuilder field2 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, field1.build()), 13);
        field2.tag = 2;
        FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, field2.build()));
    }

    @Override
    public final void encode(Object value, Object ctx) {
        // A null value throws NullPointerException before the context cast.
        java.util.Objects.requireNonNull(value);
        ObjectEncoderContext dataEncoderContext = (ObjectEncoderContext) ctx;
        throw null;
    }
}
