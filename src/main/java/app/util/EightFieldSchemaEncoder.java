package app.util;

import com.google.android.gms.internal.ads.It;
import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Singleton encoder; its eight Protobuf field descriptors are built once, when the class loads.
 */
public final class EightFieldSchemaEncoder implements ObjectEncoder {

    public static final EightFieldSchemaEncoder INSTANCE = new EightFieldSchemaEncoder();

    // Field descriptors tagged 1 to 8.
    static {
        It field1 = new It(13);
        field1.c = 1;
        // Each descriptor is made from the previous one, so these steps must keep this order.
        It field2 = descriptors.FieldDescriptors.nextTag(descriptors.FieldDescriptors.withProperty(Protobuf.class, field1.l()), 13);
        field2.c = 2;
        It field3 = descriptors.FieldDescriptors.nextTag(descriptors.FieldDescriptors.withProperty(Protobuf.class, field2.l()), 13);
        field3.c = 3;
        It field4 = descriptors.FieldDescriptors.nextTag(descriptors.FieldDescriptors.withProperty(Protobuf.class, field3.l()), 13);
        field4.c = 4;
        It field5 = descriptors.FieldDescriptors.nextTag(descriptors.FieldDescriptors.withProperty(Protobuf.class, field4.l()), 13);
        field5.c = 5;
        It field6 = descriptors.FieldDescriptors.nextTag(descriptors.FieldDescriptors.withProperty(Protobuf.class, field5.l()), 13);
        field6.c = 6;
        It field7 = descriptors.FieldDescriptors.nextTag(descriptors.FieldDescriptors.withProperty(Protobuf.class, field6.l()), 13);
        field7.c = 7;
        It field8 = descriptors.FieldDescriptors.nextTag(descriptors.FieldDescriptors.withProperty(Protobuf.class, field7.l()), 13);
        field8.c = 8;
        // Only the eighth descriptor is passed to register rather than registerNext, and nothing
        // follows it.
        descriptors.FieldDescriptors.finish(descriptors.FieldDescriptors.withProperty(Protobuf.class, field8.l()));
    }

    @Override
    public final void encode(Object obj, Object dataEncoderContext) {
        java.util.Objects.requireNonNull(obj);
        ObjectEncoderContext encodingContext = (ObjectEncoderContext) dataEncoderContext;
        throw null;
    }
}
