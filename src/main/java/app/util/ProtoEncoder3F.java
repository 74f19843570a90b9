/*
 * Builds and registers three chained Protobuf property descriptors once, when the class
 * initializes. It offers a shared encoder through INSTANCE, and the class has no instance fields.
 */
package app.util;

import descriptors.ProtobufBuilder;
import com.google.firebase.encoders.proto.Protobuf;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import descriptors.FieldDescriptors;

public final class ProtoEncoder3F implements ObjectEncoder {
  /**
   * Static initializers run in textual order, so this exists before the registration block runs.
   */
  public static final ProtoEncoder3F INSTANCE = new ProtoEncoder3F();

  static {

    // Sets tag to 1, 2, 3 in turn, each before build() is called.
    ProtobufBuilder builder1 = new ProtobufBuilder(13);
    builder1.tag = 1;
    // Each later builder comes only from nextTag on the previous property, again with 13.
    ProtobufBuilder builder2 = FieldDescriptors.nextTag(
        FieldDescriptors.withProperty(
            Protobuf.class,
            builder1.build()
        ),
        13
    );
    builder2.tag = 2;
    ProtobufBuilder builder3 =
        FieldDescriptors.nextTag(
            FieldDescriptors.withProperty(Protobuf.class, builder2.build()),
            13
        );
    builder3.tag = 3;
    FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, builder3.build()));
  }

  @Override
  public final void encode(Object value, Object context) {
    // A null value throws NullPointerException before the context is cast.
    java.util.Objects.requireNonNull(value);
    ObjectEncoderContext encodingContext = (ObjectEncoderContext) context;
    throw null;
  }
}
