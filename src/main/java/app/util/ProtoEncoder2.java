/*
 * Builds and registers two chained Protobuf property descriptors once, when the class initializes.
 * It offers a shared encoder through INSTANCE, and the class has no instance fields.
 */
package app.util;

import descriptors.ProtobufBuilder;
import com.google.firebase.encoders.proto.Protobuf;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import descriptors.FieldDescriptors;

public final class ProtoEncoder2 implements ObjectEncoder {
  /**
   * Static initializers run in textual order, so this exists before the registration block runs.
   */
  public static final ProtoEncoder2 INSTANCE = new ProtoEncoder2();

  static {

    // Two chained steps set tag to 1 then 2, each before build() is called.
    ProtobufBuilder builder1 = new ProtobufBuilder(13);
    builder1.tag = 1;
    // nextTag receives the first built property and the same 13 that was passed to the first
    // constructor.
    ProtobufBuilder builder2 = FieldDescriptors.nextTag(
        FieldDescriptors.withProperty(
            Protobuf.class,
            builder1.build()
        ),
        13
    );
    builder2.tag = 2;
    FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, builder2.build()));
  }

  @Override
  public final void encode(Object value, Object context) {
    // A null value throws NullPointerException before the context is cast.
    java.util.Objects.requireNonNull(value);
    ObjectEncoderContext encodingContext = (ObjectEncoderContext) context;
    throw null;
  }
}
