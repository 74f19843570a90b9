package app.encoding;

import descriptors.ProtobufBuilder;
import com.google.firebase.encoders.proto.Protobuf;

import descriptors.FieldDescriptors;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Stateless encoder, shared through INSTANCE. A single field, value 1, with no nextTag call before
 * build.
 */
public final class SchemaEncoderK1 implements ObjectEncoder {
    public static final SchemaEncoderK1 INSTANCE = new SchemaEncoderK1();

    // Builds one descriptor per field tag.
    static {
        ProtobufBuilder builder = new ProtobufBuilder(14);
        builder.tag = 1;
        FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, builder.build()));
    }

    @Override
    public final void encode(Object value, Object ctx) {
        java.util.Objects.requireNonNull(value);
        // ctx must be an ObjectEncoderContext, or the cast throws.
        ObjectEncoderContext context = (ObjectEncoderContext) ctx;
        throw null;
    }
}
