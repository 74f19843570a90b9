package app.encoding;

import com.google.android.gms.internal.ads.It;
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
        It builder = new It(14);
        builder.c = 1;
        It builder1 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder.m()), 14);
        builder1.c = 2;
        FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, builder1.m()));
    }

    @Override
    public final void encode(Object i, Object ctx) {
        java.util.Objects.requireNonNull(i);
        // ctx must be an ObjectEncoderContext, or the cast throws ClassCastException.
        ObjectEncoderContext ctx1 = (ObjectEncoderContext) ctx;
        throw null;
    }
}
