package app.util;

import com.google.android.gms.internal.ads.It;
import com.google.firebase.encoders.proto.Protobuf;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import descriptors.FieldDescriptors;

/**
 * Stateless singleton reached through INSTANCE. It is assigned before the static block, since
 * static initializers run in textual order.
 */
public final class ProtoEncoder3C implements ObjectEncoder {
  public static final ProtoEncoder3C INSTANCE = new ProtoEncoder3C();

  static {

    // Sets c to 1, 2, 3 in turn, each before l() is called.
    It build1 = new It(13);
    build1.c = 1;
    It builder =
        FieldDescriptors.nextTag(
            FieldDescriptors.withProperty(Protobuf.class, build1.l()),
            13
        );
    builder.c = 2;
    It builder2 = FieldDescriptors.nextTag(
        FieldDescriptors.withProperty(
            Protobuf.class,
            builder.l()
        ),
        13
    );
    builder2.c = 3;
    FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, builder2.l()));
  }

  @Override
  public final void encode(Object value, Object context) {
    java.util.Objects.requireNonNull(value);
    ObjectEncoderContext obj = (ObjectEncoderContext) context;
    throw null;
  }
}
