/*
 * Singleton ObjectEncoder whose static initializer builds seven Protobuf field descriptions, tags
 * 1 to 7, as a chain in which each builder comes from the previous description. finish is called
 * once at the end, and encode starts by rejecting a null value.
 */
package app.util;

import descriptors.ProtobufBuilder;
import com.google.firebase.encoders.proto.Protobuf;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import descriptors.FieldDescriptors;

/**
 * Shared instance. Loading the class describes Protobuf entries 1 to 7 and registers them once.
 */
public final class SchemaEncoderSeven implements ObjectEncoder {
    public static final SchemaEncoderSeven INSTANCE;

    static {
        // INSTANCE is assigned first, before any descriptor is built.
        INSTANCE = new SchemaEncoderSeven();

        // Every builder in this chain gets the same constructor argument 13, and only the tag
        // differs.
        ProtobufBuilder field1 = new ProtobufBuilder(13);
        field1.tag = 1;
        // Each nextTag step takes the previous description, so seven entries need six nextTag
        // calls. Adding an entry means one more step before finish.
        ProtobufBuilder field2 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, field1.build()), 13);
        field2.tag = 2;
        ProtobufBuilder field3 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, field2.build()), 13);
        field3.tag = 3;
        ProtobufBuilder field4 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, field3.build()), 13);
        field4.tag = 4;
        ProtobufBuilder field5 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, field4.build()), 13);
        field5.tag = 5;
        ProtobufBuilder field6 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, field5.build()), 13);
        field6.tag = 6;
        ProtobufBuilder field7 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, field6.build()), 13);
        field7.tag = 7;
        // finish is called once, on the description built from tag 7.
        FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, field7.build()));
    }

    @Override
    public final void encode(Object value, Object ctx) {
        // A null value throws NullPointerException before ctx is cast.
        java.util.Objects.requireNonNull(value);
        ObjectEncoderContext dataEncoderContext = (ObjectEncoderContext) ctx;
        throw null;
    }
}
