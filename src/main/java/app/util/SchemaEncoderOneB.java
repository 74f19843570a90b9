/*
 * Keeps a single ObjectEncoder in INSTANCE. Its static block builds one Protobuf-annotated field
 * description and closes it with FieldDescriptors.finish, while encode null-checks its value
 * before using the context.
 */
package app.util;

import descriptors.ProtobufBuilder;
import com.google.firebase.encoders.proto.Protobuf;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import descriptors.FieldDescriptors;

/**
 * Shared instance. Loading the class describes Protobuf entry 1, with no nextTag step, and
 * registers it once.
 */
public final class SchemaEncoderOneB implements ObjectEncoder {
    public static final SchemaEncoderOneB INSTANCE;

    static {
        INSTANCE = new SchemaEncoderOneB();
        ProtobufBuilder field1 = new ProtobufBuilder(13);
        // Assigned before build() so that tag 1 is part of the built description.
        field1.tag = 1;
        FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, field1.build()));
    }

    @Override
    public final void encode(Object value, Object ctx) {
        // A null value throws NullPointerException before ctx is cast.
        java.util.Objects.requireNonNull(value);
        ObjectEncoderContext dataEncoderContext = (ObjectEncoderContext) ctx;
        throw null;
    }
}
