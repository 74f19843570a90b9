package app.util;

import com.google.android.gms.internal.ads.It;
import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Singleton encoder with one Protobuf field descriptor, registered directly with no chaining.
 */
public final class OneFieldSchemaEncoder implements ObjectEncoder {

    public static final OneFieldSchemaEncoder INSTANCE = new OneFieldSchemaEncoder();

    // Field descriptor tagged 1.
    static {
        It field1 = new It(13);
        field1.c = 1;
        // A single descriptor goes straight to register.
        descriptors.FieldDescriptors.finish(descriptors.FieldDescriptors.withProperty(Protobuf.class, field1.l()));
    }

    @Override
    public final void encode(Object obj, Object dataEncoderContext) {
        java.util.Objects.requireNonNull(obj);
        ObjectEncoderContext encodingContext = (ObjectEncoderContext) dataEncoderContext;
        throw null;
    }
}
