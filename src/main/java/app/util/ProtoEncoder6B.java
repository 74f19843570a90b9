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
public final class ProtoEncoder6B implements ObjectEncoder {
  public static final ProtoEncoder6B INSTANCE = new ProtoEncoder6B();

  static {

    // Six chained steps set c to 1 through 6. Each is set before l(), and each chainBuilder
    // receives the previous result.
    It builder1 = new It(13);
    builder1.c = 1;
    It build2 = FieldDescriptors.nextTag(
        FieldDescriptors.withProperty(
            Protobuf.class,
            builder1.l()
        ),
        13
    );
    build2.c = 2;
    It build = FieldDescriptors.nextTag(
        FieldDescriptors.withProperty(
            Protobuf.class,
            build2.l()
        ),
        13
    );
    build.c = 3;
    It builder5 = FieldDescriptors.nextTag(
        FieldDescriptors.withProperty(
            Protobuf.class,
            build.l()
        ),
        13
    );
    builder5.c = 4;
    It build4 = FieldDescriptors.nextTag(
        FieldDescriptors.withProperty(
            Protobuf.class,
            builder5.l()
        ),
        13
    );
    build4.c = 5;
    It builder4 = FieldDescriptors.nextTag(
        FieldDescriptors.withProperty(
            Protobuf.class,
            build4.l()
        ),
        13
    );
    builder4.c = 6;
    FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, builder4.l()));
  }

  @Override
  public final void encode(Object value, Object context) {
    java.util.Objects.requireNonNull(value);
    ObjectEncoderContext obj = (ObjectEncoderContext) context;
    throw null;
  }
}
