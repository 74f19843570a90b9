package app.encoding;

import com.google.android.gms.internal.ads.It;
import com.google.firebase.encoders.proto.Protobuf;

import descriptors.FieldDescriptors;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Stateless encoder, shared through INSTANCE. Eleven fields for Protobuf get values 1 to
 * 11, set once when the class loads. An exception here leaves the class unusable.
 */
public final class SchemaEncoderL1 implements ObjectEncoder {
    public static final SchemaEncoderL1 INSTANCE = new SchemaEncoderL1();

    // Builds one descriptor per field tag.
    static {
        It builder = new It(14);
        builder.c = 1;
        It builder1 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder.m()), 14);
        builder1.c = 2;
        It builder2 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder1.m()), 14);
        builder2.c = 3;
        It builder3 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder2.m()), 14);
        builder3.c = 4;
        It builder4 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder3.m()), 14);
        builder4.c = 5;
        It builder5 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder4.m()), 14);
        builder5.c = 6;
        // Each step passes the previous builder into the schema, so line order fixes field order.
        // Adding a field means chaining one more builder before build.
        It builder6 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder5.m()), 14);
        builder6.c = 7;
        It builder7 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder6.m()), 14);
        builder7.c = 8;
        It builder8 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder7.m()), 14);
        builder8.c = 9;
        It builder9 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder8.m()), 14);
        builder9.c = 10;
        It builder10 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder9.m()), 14);
        builder10.c = 11;
        FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, builder10.m()));
    }

    @Override
    public final void encode(Object i, Object ctx) {
        java.util.Objects.requireNonNull(i);
        // ctx must be an ObjectEncoderContext, or the cast throws ClassCastException.
        ObjectEncoderContext ctx1 = (ObjectEncoderContext) ctx;
        throw null;
    }
}
