package app.util;

import com.google.android.gms.internal.ads.It;
import com.google.firebase.encoders.proto.Protobuf;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import descriptors.FieldDescriptors;

/**
 * Shared instance. Loading the class describes Protobuf entries 1 to 5 and registers them once.
 */
public final class SchemaEncoderFive implements ObjectEncoder {
    public static final SchemaEncoderFive INSTANCE;

    static {
        INSTANCE = new SchemaEncoderFive();

        It field1 = new It(13);
        field1.c = 1;
        // Each nextTag step takes the previous description, so five entries need four nextTag
        // calls. register receives only the fifth description.
        It field2 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, field1.l()), 13);
        field2.c = 2;
        It field3 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, field2.l()), 13);
        field3.c = 3;
        It field4 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, field3.l()), 13);
        field4.c = 4;
        It field5 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, field4.l()), 13);
        field5.c = 5;
        FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, field5.l()));
    }

    @Override
    public final void encode(Object value, Object ctx) {
        java.util.Objects.requireNonNull(value);
        ObjectEncoderContext dataEncoderContext = (ObjectEncoderContext) ctx;
        throw null;
    }
}
