/*
 * Builds and registers, during class initialisation, a chained protobuf field schema with tags 1
 * through 5. Each ProtobufBuilder is created with 13, tagged, built and attached as a Protobuf
 * property, and FieldDescriptors.nextTag feeds it into the next builder; FieldDescriptors.finish
 * seals it. encode only casts its context.
 */
package app.util;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import descriptors.FieldDescriptors;

import descriptors.ProtobufBuilder;
import com.google.firebase.encoders.proto.Protobuf;

public final class EncoderFiveFieldsC implements ObjectEncoder {
    /**
     * Static initialisers run in textual order, so this instance exists before the schema block
     * below runs.
     */
    public static final EncoderFiveFieldsC INSTANCE = new EncoderFiveFieldsC();

    static {
        ProtobufBuilder builder1 = new ProtobufBuilder(13);
        builder1.tag = 1;
        // Each step passes the schema built so far into nextTag. Reordering the steps changes
        // the registered layout.
        ProtobufBuilder builder2 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder1.build()), 13);
        builder2.tag = 2;
        ProtobufBuilder builder3 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder2.build()), 13);
        builder3.tag = 3;
        ProtobufBuilder builder4 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder3.build()), 13);
        builder4.tag = 4;
        ProtobufBuilder builder5 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, builder4.build()), 13);
        builder5.tag = 5;
        FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, builder5.build()));
    }

    // Encoding is not supported here and always throws
    @Override
    public final void encode(Object obj, Object context) {
        java.util.Objects.requireNonNull(obj);
        ObjectEncoderContext encodingContext = (ObjectEncoderContext) context;
        throw null;
    }
}
