package app.util;

import descriptors.ProtobufBuilder;
import com.google.firebase.encoders.proto.Protobuf;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import descriptors.FieldDescriptors;

/**
 * Stateless singleton reached through INSTANCE. Static initializers run in textual order, so
 * INSTANCE exists before the block below.
 */
public final class ProtoEncoder3A implements ObjectEncoder {
  public static final ProtoEncoder3A INSTANCE = new ProtoEncoder3A();

  static {

    // Sets tag to 1, 2, 3 in turn, each before build() is called.
    ProtobufBuilder builder3 = new ProtobufBuilder(13);
    builder3.tag = 1;
    ProtobufBuilder builder4 =
        FieldDescriptors.nextTag(
            FieldDescriptors.withProperty(Protobuf.class, builder3.build()),
            13
        );
    builder4.tag = 2;
    ProtobufBuilder builder5 = FieldDescriptors.nextTag(
        FieldDescriptors.withProperty(
            Protobuf.class,
            builder4.build()
        ),
        13
    );
    builder5.tag = 3;
    FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, builder5.build()));
  }

  @Override
  public final void encode(Object value, Object context) {
    java.util.Objects.requireNonNull(value);
    ObjectEncoderContext obj = (ObjectEncoderContext) context;
    throw null;
  }
}
