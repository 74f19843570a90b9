package app.util;

import descriptors.ProtobufBuilder;
import com.google.firebase.encoders.proto.Protobuf;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import descriptors.FieldDescriptors;

/**
 * Stateless singleton reached through INSTANCE. It is assigned before the static block runs,
 * because static initializers run in textual order.
 */
public final class ProtoEncoder6A implements ObjectEncoder {
  public static final ProtoEncoder6A INSTANCE = new ProtoEncoder6A();

  static {

    // Six chained steps set tag to 1 through 6. Each is set before build(), and each nextTag
    // receives the previous result.
    ProtobufBuilder builder = new ProtobufBuilder(13);
    builder.tag = 1;
    ProtobufBuilder build6 = FieldDescriptors.nextTag(
        FieldDescriptors.withProperty(
            Protobuf.class,
            builder.build()
        ),
        13
    );
    build6.tag = 2;
    ProtobufBuilder builder3 = FieldDescriptors.nextTag(
        FieldDescriptors.withProperty(
            Protobuf.class,
            build6.build()
        ),
        13
    );
    builder3.tag = 3;
    ProtobufBuilder builtres = FieldDescriptors.nextTag(
        FieldDescriptors.withProperty(
            Protobuf.class,
            builder3.build()
        ),
        13
    );
    builtres.tag = 4;
    ProtobufBuilder build1 = FieldDescriptors.nextTag(
        FieldDescriptors.withProperty(
            Protobuf.class,
            builtres.build()
        ),
        13
    );
    build1.tag = 5;
    ProtobufBuilder build4 = FieldDescriptors.nextTag(
        FieldDescriptors.withProperty(
            Protobuf.class,
            build1.build()
        ),
        13
    );
    build4.tag = 6;
    FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, build4.build()));
  }

  @Override
  public final void encode(Object value, Object context) {
    java.util.Objects.requireNonNull(value);
    ObjectEncoderContext obj = (ObjectEncoderContext) context;
    throw null;
  }
}
