package app.util;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import descriptors.FieldDescriptors;

import descriptors.ProtobufBuilder;
import com.google.firebase.encoders.proto.Protobuf;

/**
 * Singleton encoder. Loading the class registers a two-field message schema exactly once.
 */
public final class EncoderTwoFieldsB implements ObjectEncoder {
    public static final EncoderTwoFieldsB INSTANCE = new EncoderTwoFieldsB();

    static {
        ProtobufBuilder builder1 = new ProtobufBuilder(13);
        builder1.tag = 1;
        // Each schema built so far is passed into nextTag for the next step, so these steps must
        // keep their order.
        ProtobufBuilder builder2 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder1.build()), 13);
        builder2.tag = 2;
        FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, builder2.build()));
    }

    // Encoding is not supported here and always throws
    @Override
    public final void encode(Object obj, Object context) {
        java.util.Objects.requireNonNull(obj);
        ObjectEncoderContext encodingContext = (ObjectEncoderContext) context;
        throw null;
    }
}
