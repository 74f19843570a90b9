package app.util;

import com.google.android.gms.internal.ads.It;
import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Singleton encoder; its two Protobuf field descriptors are built once, when the class loads.
 */
public final class TwoFieldSchemaEncoderB implements ObjectEncoder {

    public static final TwoFieldSchemaEncoderB INSTANCE = new TwoFieldSchemaEncoderB();

    // Field descriptors tagged 1 to 2.
    static {
        It field1 = new It(13);
        field1.c = 1;
        // The second descriptor is made from the first one.
        It field2 = descriptors.FieldDescriptors.nextTag(descriptors.FieldDescriptors.withProperty(Protobuf.class, field1.l()), 13);
        field2.c = 2;
        descriptors.FieldDescriptors.finish(descriptors.FieldDescriptors.withProperty(Protobuf.class, field2.l()));
    }

    @Override
    public final void encode(Object obj, Object dataEncoderContext) {
        java.util.Objects.requireNonNull(obj);
        ObjectEncoderContext encodingContext = (ObjectEncoderContext) dataEncoderContext;
        throw null;
    }
}
