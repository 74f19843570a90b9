/*
 * Exposes one shared ObjectEncoder; when the class is first initialized it builds a descriptor
 * tagged 1, derives the builder for tag 2 from it via nextTag, and passes the second to finish.
 */
package app.util;

import descriptors.ProtobufBuilder;
import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Singleton encoder; its two Protobuf field descriptors are built once, when the class loads.
 */
public final class TwoFieldSchemaEncoder implements ObjectEncoder {

    /**
     * Static initializers run in textual order, so this instance exists before the descriptor
     * block below runs.
     */
    public static final TwoFieldSchemaEncoder INSTANCE = new TwoFieldSchemaEncoder();

    // Field descriptors tagged 1 to 2.
    static {
        ProtobufBuilder field1 = new ProtobufBuilder(13);
        field1.tag = 1;
        ProtobufBuilder field2 = descriptors.FieldDescriptors.nextTag(descriptors.FieldDescriptors.withProperty(Protobuf.class, field1.build()), 13);
        field2.tag = 2;
        descriptors.FieldDescriptors.finish(descriptors.FieldDescriptors.withProperty(Protobuf.class, field2.build()));
    }

    @Override
    public final void encode(Object obj, Object dataEncoderContext) {
        // A null object throws NullPointerException before the context is cast.
        java.util.Objects.requireNonNull(obj);
        ObjectEncoderContext encodingContext = (ObjectEncoderContext) dataEncoderContext;
        throw null;
    }
}
