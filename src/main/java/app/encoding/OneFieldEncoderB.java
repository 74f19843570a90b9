/*
 * An ObjectEncoder with a shared INSTANCE whose class initialization builds a single Protobuf
 * field descriptor and hands it straight to FieldDescriptors.finish. encode requires a non-null
 * value and an ObjectEncoderContext writer.
 */
package app.encoding;

import descriptors.ProtobufBuilder;
import com.google.firebase.encoders.proto.Protobuf;

import descriptors.FieldDescriptors;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class OneFieldEncoderB implements ObjectEncoder {
    public static final OneFieldEncoderB INSTANCE = new OneFieldEncoderB();

    static {
        // One descriptor with tag = 1. Nothing follows it, so finish is called directly.
        ProtobufBuilder tag1 = new ProtobufBuilder(14);
        tag1.tag = 1;
        FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, tag1.build()));
    }

    public OneFieldEncoderB()
    {
    }

    @Override
    public final void encode(Object value, Object writer) {
        java.util.Objects.requireNonNull(value);
        // A writer of any other type fails here with ClassCastException.
        ObjectEncoderContext context = (ObjectEncoderContext) writer;
        throw null;
    }
}
