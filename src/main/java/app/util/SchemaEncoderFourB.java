package app.util;

import com.google.android.gms.internal.ads.It;
import com.google.firebase.encoders.proto.Protobuf;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import descriptors.FieldDescriptors;

/**
 * Shared instance. Loading the class describes Protobuf entries 1 to 4 and registers them once.
 */
public final class SchemaEncoderFourB implements ObjectEncoder {
    public static final SchemaEncoderFourB INSTANCE;

    static {
        INSTANCE = new SchemaEncoderFourB();

        It field1 = new It(13);
        field1.c = 1;
        // Each nextTag step takes the previous description, so four entries need three nextTag
        // calls, with the numbering kept in order.
        It field2 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, field1.l()), 13);
        field2.c = 2;
        It field3 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, field2.l()), 13);
        field3.c = 3;
        It field4 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, field3.l()), 13);
        field4.c = 4;
        FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, field4.l()));
    }

    @Override
    public final void encode(Object value, Object ctx) {
        java.util.Objects.requireNonNull(value);
        ObjectEncoderContext dataEncoderContext = (ObjectEncoderContext) ctx;
        throw null;
    }
}
