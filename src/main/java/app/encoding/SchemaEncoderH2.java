package app.encoding;

import descriptors.ProtobufBuilder;
import com.google.firebase.encoders.proto.Protobuf;

import descriptors.FieldDescriptors;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Stateless encoder, shared through INSTANCE. The static block builds its two-field schema for
 * Protobuf once, when the class loads.
 */
public final class SchemaEncoderH2 implements ObjectEncoder {
    public static final SchemaEncoderH2 INSTANCE = new SchemaEncoderH2();

    // Builds one descriptor per field tag.
    static {
        ProtobufBuilder builder = new ProtobufBuilder(14);
        builder.tag = 1;
        ProtobufBuilder builder1 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder.build()), 14);
        builder1.tag = 2;
        FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, builder1.build()));
    }

    @Override
    public final void encode(Object value, Object ctx) {
        java.util.Objects.requireNonNull(value);
        // ctx must be an ObjectEncoderContext, or the cast throws ClassCastException.
        ObjectEncoderContext context = (ObjectEncoderContext) ctx;
        throw null;
    }
}
