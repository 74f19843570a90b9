package app.util;

import com.google.android.gms.internal.ads.It;
import com.google.firebase.encoders.proto.Protobuf;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import descriptors.FieldDescriptors;

/**
 * Stateless singleton reached through INSTANCE. Static initializers run in textual order, so
 * INSTANCE is assigned before the block below runs.
 */
public final class ProtoEncoder7 implements ObjectEncoder {
  public static final ProtoEncoder7 INSTANCE = new ProtoEncoder7();

  static {

    // Seven chained steps set c to 1 through 7. Each value is set before l(), and each
    // chainBuilder call takes the previous step's result.
    It builder1 = new It(13);
    builder1.c = 1;
    It builder2 =
        FieldDescriptors.nextTag(
            FieldDescriptors.withProperty(Protobuf.class, builder1.l()),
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
    It builder3 = FieldDescriptors.nextTag(
        FieldDescriptors.withProperty(
            Protobuf.class,
            build1.l()
        ),
        13
    );
    builder3.c = 4;
    It build3 = FieldDescriptors.nextTag(
        FieldDescriptors.withProperty(
            Protobuf.class,
            builder3.l()
        ),
        13
    );
    build3.c = 5;
    It build2 = FieldDescriptors.nextTag(
        FieldDescriptors.withProperty(
            Protobuf.class,
            build3.l()
        ),
        13
    );
    build2.c = 6;
    It builder7 = FieldDescriptors.nextTag(
        FieldDescriptors.withProperty(
            Protobuf.class,
            build2.l()
        ),
        13
    );
    builder7.c = 7;
    // Only the last step's property is passed to finish.
    FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, builder7.l()));
  }

  @Override
  public final void encode(Object value, Object context) {
    java.util.Objects.requireNonNull(value);
    ObjectEncoderContext obj = (ObjectEncoderContext) context;
    throw null;
  }
}
