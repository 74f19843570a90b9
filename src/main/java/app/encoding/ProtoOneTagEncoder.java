/*
 * Singleton encoder whose class initialiser builds a single field descriptor with tag 1 from a
 * builder made with 14 and passes it to FieldDescriptors.finish.
 */
package app.encoding;

import descriptors.ProtobufBuilder;
import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import descriptors.FieldDescriptors;

/**
 * ObjectEncoder whose static block sets up a single field descriptor.
 */
public final class ProtoOneTagEncoder implements ObjectEncoder {
    public static final ProtoOneTagEncoder INSTANCE = new ProtoOneTagEncoder();

    static {
        // field descriptor for tag 1
        ProtobufBuilder tag = new ProtobufBuilder(14);
        tag.tag = 1;
        FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, tag.build()));
    }

    @Override
    public void encode(Object obj, Object ctx) {
        // A null object fails with NullPointerException before the context is cast.
        java.util.Objects.requireNonNull(obj);
        ObjectEncoderContext context = (ObjectEncoderContext) ctx;
        throw null;
    }
}
