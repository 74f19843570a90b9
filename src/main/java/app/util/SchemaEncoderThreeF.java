package app.util;

import com.google.android.gms.internal.ads.It;
import com.google.firebase.encoders.proto.Protobuf;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import descriptors.FieldDescriptors;

/**
 * Shared instance. Loading the class describes Protobuf entries 1 to 3 and registers them once.
 */
public final class SchemaEncoderThreeF implements ObjectEncoder {
    public static final SchemaEncoderThreeF INSTANCE;

    static {
        INSTANCE = new SchemaEncoderThreeF();

        It field1 = new It(13);
        field1.c = 1;
        // Each nextTag step takes the previous description, so the entry numbering must stay in
        // order.
        It field2 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, field1.l()), 13);
        field2.c = 2;
        It field3 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, field2.l()), 13);
        field3.c = 3;
        FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, field3.l()));
    }

    @Override
    public final void encode(Object value, Object ctx) {
        java.util.Objects.requireNonNull(value);
        ObjectEncoderContext dataEncoderContext = (ObjectEncoderContext) ctx;
        throw null;
    }
}
