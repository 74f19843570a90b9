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
public final class ProtoEncoder4A implements ObjectEncoder {
  public static final ProtoEncoder4A INSTANCE = new ProtoEncoder4A();

  static {

    // Four chained steps set c to 1 through 4. Each is set before l() is called.
    It builder3 = new It(13);
    builder3.c = 1;
    It builder1 = FieldDescriptors.nextTag(
        FieldDescriptors.withProperty(
            Protobuf.class,
            builder3.l()
        ),
        13
    );
    builder1.c = 2;
    It builder2 = FieldDescriptors.nextTag(
        FieldDescriptors.withProperty(
            Protobuf.class,
            builder1.l()
        ),
        13
    );
    builder2.c = 3;
    It builtres = FieldDescriptors.nextTag(
        FieldDescriptors.withProperty(
            Protobuf.class,
            builder2.l()
        ),
        13
    );
    builtres.c = 4;
    FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, builtres.l()));
  }

  @Override
  public final void encode(Object value, Object context) {
    java.util.Objects.requireNonNull(value);
    ObjectEncoderContext obj = (ObjectEncoderContext) context;
    throw null;
  }
}
