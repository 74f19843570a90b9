package app.util;

import descriptors.ProtobufBuilder;
import com.google.firebase.encoders.proto.Protobuf;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import descriptors.FieldDescriptors;

/**
 * Shared instance. Loading the class describes Protobuf entries 1 to 10 and registers them once.
 */
public final class SchemaEncoderTen implements ObjectEncoder {
    public static final SchemaEncoderTen INSTANCE;

    static {
        INSTANCE = new SchemaEncoderTen();

        ProtobufBuilder field1 = new ProtobufBuilder(13);
        field1.tag = 1;
        // Each nextTag step takes the previous description, so ten entries need nine nextTag calls
        // and one finish call. The numbering must stay consecutive, and adding an entry means
        // one more step before finish.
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
        ProtobufBuilder field8 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, field7.build()), 13);
        field8.tag = 8;
        ProtobufBuilder field9 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, field8.build()), 13);
        field9.tag = 9;
        ProtobufBuilder field10 = FieldDescriptors.nextTag(FieldDescriptors.withProperty(Protobuf.class, field9.build()), 13);
        field10.tag = 10;
        FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, field10.build()));
    }

    @Override
    public final void encode(Object value, Object ctx) {
        java.util.Objects.requireNonNull(value);
        ObjectEncoderContext dataEncoderContext = (ObjectEncoderContext) ctx;
        throw null;
    }
}
