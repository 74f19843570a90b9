package app.util;

import com.google.android.gms.internal.ads.It;
import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Singleton encoder; its three Protobuf field descriptors are built once, when the class loads.
 */
public final class ThreeFieldSchemaEncoderG implements ObjectEncoder {

    public static final ThreeFieldSchemaEncoderG INSTANCE = new ThreeFieldSchemaEncoderG();

    // Field descriptors tagged 1 to 3.
    static {
        It field1 = new It(13);
        field1.c = 1;
        // Each descriptor is made from the previous one, so these steps must keep this order.
        It field2 = descriptors.FieldDescriptors.nextTag(descriptors.FieldDescriptors.withProperty(Protobuf.class, field1.l()), 13);
        field2.c = 2;
        It field3 = descriptors.FieldDescriptors.nextTag(descriptors.FieldDescriptors.withProperty(Protobuf.class, field2.l()), 13);
        field3.c = 3;
        descriptors.FieldDescriptors.finish(descriptors.FieldDescriptors.withProperty(Protobuf.class, field3.l()));
    }

    @Override
    public final void encode(Object obj, Object dataEncoderContext) {
        java.util.Objects.requireNonNull(obj);
        ObjectEncoderContext encodingContext = (ObjectEncoderContext) dataEncoderContext;
        throw null;
    }
}
