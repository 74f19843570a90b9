package app.util;

import com.google.android.gms.internal.ads.It;
import com.google.firebase.encoders.proto.Protobuf;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import descriptors.FieldDescriptors;

/**
 * Shared instance. Loading the class describes Protobuf entries 1 to 10 and registers them once.
 */
public final class SchemaEncoderTen implements ObjectEncoder {
    public static final SchemaEncoderTen INSTANCE;

    static {
        INSTANCE = new SchemaEncoderTen();

        It field1 = new It(13);
        field1.c = 1;
        // Each nextTag step takes the previous description, so ten entries need nine nextTag calls
        // and one register call. The numbering must stay consecutive, and adding an entry means
        // one more step before register.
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
        It field8 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, field7.l()), 13);
        field8.c = 8;
        It field9 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, field8.l()), 13);
        field9.c = 9;
        It field10 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, field9.l()), 13);
        field10.c = 10;
        FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, field10.l()));
    }

    @Override
    public final void encode(Object value, Object ctx) {
        java.util.Objects.requireNonNull(value);
        ObjectEncoderContext dataEncoderContext = (ObjectEncoderContext) ctx;
        throw null;
    }
}
