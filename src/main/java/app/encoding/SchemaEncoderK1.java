package app.encoding;

import com.google.android.gms.internal.ads.It;
import com.google.firebase.encoders.proto.Protobuf;

import descriptors.FieldDescriptors;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Stateless encoder, shared through INSTANCE. A single field, value 1, with no field call before
 * build.
 */
public final class SchemaEncoderK1 implements ObjectEncoder {
    public static final SchemaEncoderK1 INSTANCE = new SchemaEncoderK1();

    // Builds one descriptor per field tag.
    static {
        It builder = new It(14);
        builder.c = 1;
        FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, builder.m()));
    }

    @Override
    public final void encode(Object i, Object ctx) {
        java.util.Objects.requireNonNull(i);
        // ctx must be an ObjectEncoderContext, or the cast throws.
        ObjectEncoderContext ctx1 = (ObjectEncoderContext) ctx;
        throw null;
    }
}
