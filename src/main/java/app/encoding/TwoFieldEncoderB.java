package app.encoding;

import com.google.android.gms.internal.ads.It;
import com.google.firebase.encoders.proto.Protobuf;

import descriptors.FieldDescriptors;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Stateless encoder shared through INSTANCE. Its descriptor setup runs once, on class load.
 */
public final class TwoFieldEncoderB implements ObjectEncoder {
    public static final TwoFieldEncoderB INSTANCE = new TwoFieldEncoderB();

    static {
        // Chains two descriptors. Each tag gets c set to its position before m() is read from it,
        // then finish closes the second.
        It tag1 = new It(14);
        tag1.c = 1;
        It tag2 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, tag1.m()), 14);
        tag2.c = 2;
        FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, tag2.m()));
    }

    public TwoFieldEncoderB()
    {
    }

    @Override
    public final void encode(Object value, Object writer) {
        java.util.Objects.requireNonNull(value);
        ObjectEncoderContext context = (ObjectEncoderContext) writer;
        throw null;
    }
}
