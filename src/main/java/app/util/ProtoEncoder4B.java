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
public final class ProtoEncoder4B implements ObjectEncoder {
  public static final ProtoEncoder4B INSTANCE = new ProtoEncoder4B();

  static {

    // Four chained steps set c to 1 through 4, each before l() is called.
    It builder = new It(13);
    builder.c = 1;
    It builder2 =
        FieldDescriptors.nextTag(
            FieldDescriptors.withProperty(Protobuf.class, builder.l()),
            13
        );
    builder2.c = 2;
    It build1 = FieldDescriptors.nextTag(
        FieldDescriptors.withProperty(
            Protobuf.class,
            builder2.l()
        ),
        13
    );
    build1.c = 3;
    It build2 = FieldDescriptors.nextTag(
        FieldDescriptors.withProperty(
            Protobuf.class,
            build1.l()
        ),
        13
    );
    build2.c = 4;
    FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, build2.l()));
  }

  @Override
  public final void encode(Object value, Object context) {
    java.util.Objects.requireNonNull(value);
    ObjectEncoderContext obj = (ObjectEncoderContext) context;
    throw null;
  }
}
