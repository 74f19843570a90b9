/*
 * Exposes one shared ObjectEncoder; when the class is first initialized it chains three Protobuf
 * field descriptors, tagged 1 to 3, each derived via nextTag from the one before, and passes the
 * third to finish.
 */
package app.util;

import descriptors.ProtobufBuilder;
import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Singleton encoder; its three Protobuf field descriptors are built once, when the class loads.
 */
public final class ThreeFieldSchemaEncoderD implements ObjectEncoder {

    /**
     * Static initializers run in textual order, so this instance exists before the descriptor
     * block below runs.
     */
    public static final ThreeFieldSchemaEncoderD INSTANCE = new ThreeFieldSchemaEncoderD();

    // Field descriptors tagged 1 to 3.
    static {
        ProtobufBuilder field1 = new ProtobufBuilder(13);
        field1.tag = 1;
        ProtobufBuilder field2 = descriptors.FieldDescriptors.nextTag(descriptors.FieldDescriptors.withProperty(Protobuf.class, field1.build()), 13);
        field2.tag = 2;
        ProtobufBuilder field3 = descriptors.FieldDescriptors.nextTag(descriptors.FieldDescriptors.withProperty(Protobuf.class, field2.build()), 13);
        field3.tag = 3;
        descriptors.FieldDescriptors.finish(descriptors.FieldDescriptors.withProperty(Protobuf.class, field3.build()));
    }

    @Override
    public final void encode(Object obj, Object dataEncoderContext) {
        // A null object throws NullPointerException before the cast.
        java.util.Objects.requireNonNull(obj);
        // A context of another type throws ClassCastException.
        ObjectEncoderContext encodingContext = (ObjectEncoderContext) dataEncoderContext;
        throw null;
    }
}
