package app.util;

import com.google.android.gms.internal.ads.It;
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

    // Six chained steps set c to 1 through 6. Each is set before l(), and each chainBuilder
    // receives the previous result.
    It builder = new It(13);
    builder.c = 1;
    It build6 = FieldDescriptors.nextTag(
        FieldDescriptors.withProperty(
            Protobuf.class,
            builder.l()
        ),
        13
    );
    build6.c = 2;
    It builder3 = FieldDescriptors.nextTag(
        FieldDescriptors.withProperty(
            Protobuf.class,
            build6.l()
        ),
        13
    );
    builder3.c = 3;
    It builtres = FieldDescriptors.nextTag(
        FieldDescriptors.withProperty(
            Protobuf.class,
            builder3.l()
        ),
        13
    );
    builtres.c = 4;
    It build1 = FieldDescriptors.nextTag(
        FieldDescriptors.withProperty(
            Protobuf.class,
            builtres.l()
        ),
        13
    );
    build1.c = 5;
    It build4 = FieldDescriptors.nextTag(
        FieldDescriptors.withProperty(
            Protobuf.class,
            build1.l()
        ),
        13
    );
    build4.c = 6;
    FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, build4.l()));
  }

  @Override
  public final void encode(Object value, Object context) {
    java.util.Objects.requireNonNull(value);
    ObjectEncoderContext obj = (ObjectEncoderContext) context;
    throw null;
  }
}
