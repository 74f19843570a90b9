package app.encoding;

import com.google.android.gms.internal.ads.It;
import com.google.firebase.encoders.proto.Protobuf;

import descriptors.FieldDescriptors;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Stateless encoder, shared through INSTANCE. Three fields for Protobuf get values 3, 4 and
 * 5.
 */
public final class SchemaEncoderL3 implements ObjectEncoder {
    public static final SchemaEncoderL3 INSTANCE = new SchemaEncoderL3();

    // Builds one descriptor per field tag.
    static {
        It builder = new It(14);
        // Numbering here starts at 3, not 1.
        builder.c = 3;
        It builder1 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder.m()), 14);
        builder1.c = 4;
        It builder2 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder1.m()), 14);
        builder2.c = 5;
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
