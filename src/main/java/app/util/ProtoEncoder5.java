package app.util;

import descriptors.ProtobufBuilder;
import com.google.firebase.encoders.proto.Protobuf;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import descriptors.FieldDescriptors;

/**
 * Stateless singleton reached through INSTANCE. Static initializers run in textual order, so
 * INSTANCE is assigned before the block below.
 */
public final class ProtoEncoder5 implements ObjectEncoder {
  public static final ProtoEncoder5 INSTANCE = new ProtoEncoder5();

  static {

    // Five chained steps set tag to 1 through 5. Each is set before build(), and each nextTag takes
    // the previous result.
    ProtobufBuilder builder2 = new ProtobufBuilder(13);
    builder2.tag = 1;
    ProtobufBuilder builder3 =
        FieldDescriptors.nextTag(
            FieldDescriptors.withProperty(Protobuf.class, builder2.build()),
            13
        );
    builder3.tag = 2;
    ProtobufBuilder build5 = FieldDescriptors.nextTag(
        FieldDescriptors.withProperty(
            Protobuf.class,
            builder3.build()
        ),
        13
    );
    build5.tag = 3;
    ProtobufBuilder builtres = FieldDescriptors.nextTag(
        FieldDescriptors.withProperty(
            Protobuf.class,
            build5.build()
        ),
        13
    );
    builtres.tag = 4;
    ProtobufBuilder builder5 = FieldDescriptors.nextTag(
        FieldDescriptors.withProperty(
            Protobuf.class,
            builtres.build()
        ),
        13
    );
    builder5.tag = 5;
    FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, builder5.build()));
  }

  @Override
  public final void encode(Object value, Object context) {
    java.util.Objects.requireNonNull(value);
    ObjectEncoderContext obj = (ObjectEncoderContext) context;
    throw null;
  }
}
