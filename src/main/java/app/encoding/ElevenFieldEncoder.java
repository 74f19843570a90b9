/*
 * An ObjectEncoder exposed through the shared INSTANCE field, whose class initialization also
 * builds a run of eleven Protobuf field descriptors through FieldDescriptors. Static initializers
 * run in textual order, so INSTANCE exists before the descriptor chain is built, and the chain is
 * built once per class load. encode takes the value to encode and a writer that it treats as an
 * ObjectEncoderContext.
 */
package app.encoding;

import descriptors.ProtobufBuilder;
import com.google.firebase.encoders.proto.Protobuf;

import descriptors.FieldDescriptors;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ElevenFieldEncoder implements ObjectEncoder {
    /**
     * Single shared encoder, constructed during class initialization before the static block below
     * runs, so the constructor must not rely on anything that block builds.
     */
    public static final ElevenFieldEncoder INSTANCE = new ElevenFieldEncoder();

    static {
        // Chains eleven descriptors in order. Each builder gets tag set to its 1-based position, so
        // tag11 ends with tag = 11. Each tag is set before build() is read and the next tag is chained.
        // finish closes the last one. Keep this order when adding tags.
        ProtobufBuilder tag1 = new ProtobufBuilder(14);
        tag1.tag = 1;
        // withProperty gets Protobuf.class and the descriptor just built from the previous
        // builder, and nextTag turns that into the builder for the next field; the same step
        // repeats down to tag11.
        ProtobufBuilder tag2 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, tag1.build()), 14);
        tag2.tag = 2;
        ProtobufBuilder tag3 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, tag2.build()), 14);
        tag3.tag = 3;
        ProtobufBuilder tag4 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, tag3.build()), 14);
        tag4.tag = 4;
        ProtobufBuilder tag5 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, tag4.build()), 14);
        tag5.tag = 5;
        ProtobufBuilder tag6 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, tag5.build()), 14);
        tag6.tag = 6;
        ProtobufBuilder tag7 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, tag6.build()), 14);
        tag7.tag = 7;
        ProtobufBuilder tag8 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, tag7.build()), 14);
        tag8.tag = 8;
        ProtobufBuilder tag9 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, tag8.build()), 14);
        tag9.tag = 9;
        ProtobufBuilder tag10 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, tag9.build()), 14);
        tag10.tag = 10;
        ProtobufBuilder tag11 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, tag10.build()), 14);
        tag11.tag = 11;
        FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, tag11.build()));
    }

    public ElevenFieldEncoder()
    {
    }

    @Override
    public final void encode(Object value, Object writer) {
        // Rejects a null value with NullPointerException before the writer is touched.
        java.util.Objects.requireNonNull(value);
        // Any writer that is not an ObjectEncoderContext fails here with ClassCastException.
        ObjectEncoderContext context = (ObjectEncoderContext) writer;
        throw null;
    }
}
