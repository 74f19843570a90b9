package app.util;

import com.google.android.gms.internal.ads.It;
import com.google.firebase.encoders.proto.Protobuf;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import descriptors.FieldDescriptors;

/**
 * Shared instance. Loading the class describes Protobuf entries 1 to 7 and registers them once.
 */
public final class SchemaEncoderSeven implements ObjectEncoder {
    public static final SchemaEncoderSeven INSTANCE;

    static {
        INSTANCE = new SchemaEncoderSeven();

        It field1 = new It(13);
        field1.c = 1;
        // Each nextTag step takes the previous description, so seven entries need six nextTag
        // calls. Adding an entry means one more step before register.
        It field2 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, field1.l()), 13);
        field2.c = 2;
        It field3 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, field2.l()), 13);
        field3.c = 3;
        It field4 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, field3.l()), 13);
        field4.c = 4;
        It field5 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, field4.l()), 13);
        field5.c = 5;
        It field6 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, field5.l()), 13);
        field6.c = 6;
        It field7 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, field6.l()), 13);
        field7.c = 7;
        FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, field7.l()));
    }

    @Override
    public final void encode(Object value, Object ctx) {
        java.util.Objects.requireNonNull(value);
        ObjectEncoderContext dataEncoderContext = (ObjectEncoderContext) ctx;
        throw null;
    }
}
