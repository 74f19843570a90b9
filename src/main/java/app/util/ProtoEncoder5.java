package app.util;

import com.google.android.gms.internal.ads.It;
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

    // Five chained steps set c to 1 through 5. Each is set before l(), and each chainBuilder takes
    // the previous result.
    It builder2 = new It(13);
    builder2.c = 1;
    It builder3 =
        FieldDescriptors.nextTag(
            FieldDescriptors.withProperty(Protobuf.class, builder2.l()),
            13
        );
    builder3.c = 2;
    It build5 = FieldDescriptors.nextTag(
        FieldDescriptors.withProperty(
            Protobuf.class,
            builder3.l()
        ),
        13
    );
    build5.c = 3;
    It builtres = FieldDescriptors.nextTag(
        FieldDescriptors.withProperty(
            Protobuf.class,
            build5.l()
        ),
        13
    );
    builtres.c = 4;
    It builder5 = FieldDescriptors.nextTag(
        FieldDescriptors.withProperty(
            Protobuf.class,
            builtres.l()
        ),
        13
    );
    builder5.c = 5;
    FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, builder5.l()));
  }

  @Override
  public final void encode(Object value, Object context) {
    java.util.Objects.requireNonNull(value);
    ObjectEncoderContext obj = (ObjectEncoderContext) context;
    throw null;
  }
}
