/*
 * Builds and registers seven chained Protobuf property descriptors once, when the class
 * initializes. It offers a shared encoder through INSTANCE, and the class has no instance fields.
 * Every builder after the first is produced by nextTag.
 */
package app.util;

import descriptors.ProtobufBuilder;
import com.google.firebase.encoders.proto.Protobuf;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import descriptors.FieldDescriptors;

public final class ProtoEncoder7 implements ObjectEncoder {
  /**
   * Static initializers run in textual order, so this exists before the registration block runs.
   */
  public static final ProtoEncoder7 INSTANCE = new ProtoEncoder7();

  static {

    // Seven chained steps set tag to 1 through 7. Each value is set before build(), and each
    // nextTag call takes the previous step's result.
    ProtobufBuilder builder1 = new ProtobufBuilder(13);
    builder1.tag = 1;
    // Every nextTag call gets the same 13 that was passed to the first constructor.
    ProtobufBuilder builder2 =
        FieldDescriptors.nextTag(
            FieldDescriptors.withProperty(Protobuf.class, builder1.build()),
            13
        );
    builder2.tag = 2;
    ProtobufBuilder builder3 = FieldDescriptors.nextTag(
        FieldDescriptors.withProperty(
            Protobuf.class,
            builder2.build()
        ),
        13
    );
    builder3.tag = 3;
    ProtobufBuilder builder4 = FieldDescriptors.nextTag(
        FieldDescriptors.withProperty(
            Protobuf.class,
            builder3.build()
        ),
        13
    );
    builder4.tag = 4;
    ProtobufBuilder builder5 = FieldDescriptors.nextTag(
        FieldDescriptors.withProperty(
            Protobuf.class,
            builder4.build()
        ),
        13
    );
    builder5.tag = 5;
    ProtobufBuilder builder6 = FieldDescriptors.nextTag(
        FieldDescriptors.withProperty(
            Protobuf.class,
            builder5.build()
        ),
        13
    );
    builder6.tag = 6;
    // Each builder depends on the one before it, so reordering these steps would change which
    // property feeds each nextTag call.
    ProtobufBuilder builder7 = FieldDescriptors.nextTag(
        FieldDescriptors.withProperty(
            Protobuf.class,
            builder6.build()
        ),
        13
    );
    builder7.tag = 7;
    // The seventh property goes to finish instead of nextTag, which closes the chain.
    FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, builder7.build()));
  }

  @Override
  public final void encode(Object value, Object context) {
    // A null value throws NullPointerException before the context is cast.
    java.util.Objects.requireNonNull(value);
    // A context of any other type throws ClassCastException.
    ObjectEncoderContext encodingContext = (ObjectEncoderContext) context;
    throw null;
  }
}
