package app.encoding;

import com.google.android.gms.internal.ads.It;
import com.google.firebase.encoders.proto.Protobuf;

import descriptors.FieldDescriptors;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Stateless encoder, shared through INSTANCE. Three fields for Protobuf get values 1 to 3
 * when the class loads.
 */
public final class SchemaEncoderI0 implements ObjectEncoder {
    public static final SchemaEncoderI0 INSTANCE = new SchemaEncoderI0();

    // Builds one descriptor per field tag.
    static {
        It builder = new It(14);
        builder.c = 1;
        It builder1 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder.m()), 14);
        builder1.c = 2;
        It builder2 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder1.m()), 14);
        builder2.c = 3;
        FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, builder2.m()));
    }

    @Override
    public final void encode(Object i, Object ctx) {
        java.util.Objects.requireNonNull(i);
        // ctx must be an ObjectEncoderContext, or the cast throws.
        ObjectEncoderContext ctx1 = (ObjectEncoderContext) ctx;
        throw null;
    }
}
