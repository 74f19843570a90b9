package app.util;

import descriptors.ProtobufBuilder;
import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Singleton encoder with one Protobuf field descriptor, registered directly with no chaining.
 */
public final class OneFieldSchemaEncoder implements ObjectEncoder {

    public static final OneFieldSchemaEncoder INSTANCE = new OneFieldSchemaEncoder();

    // Field descriptor tagged 1.
    static {
        ProtobufBuilder field1 = new ProtobufBuilder(13);
        field1.tag = 1;
        // A single descriptor goes straight to finish.
        descriptors.FieldDescriptors.finish(descriptors.FieldDescriptors.withProperty(Protobuf.class, field1.build()));
    }

    @Override
    public final void encode(Object obj, Object dataEncoderContext) {
        java.util.Objects.requireNonNull(obj);
        ObjectEncoderContext encodingContext = (ObjectEncoderContext) dataEncoderContext;
        throw null;
    }
}
