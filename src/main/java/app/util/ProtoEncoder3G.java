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
public final class ProtoEncoder3G implements ObjectEncoder {
  public static final ProtoEncoder3G INSTANCE = new ProtoEncoder3G();

  static {

    // Sets c to 1, 2, 3 in turn, each before l() is called.
    It builder1 = new It(13);
    builder1.c = 1;
    It builder2 =
        FieldDescriptors.nextTag(
            FieldDescriptors.withProperty(Protobuf.class, builder1.l()),
            13
        );
    builder2.c = 2;
    It builder3 = FieldDescriptors.nextTag(
        FieldDescriptors.withProperty(
            Protobuf.class,
            builder2.l()
        ),
        13
    );
    builder3.c = 3;
    FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, builder3.l()));
  }

  @Override
  public final void encode(Object value, Object context) {
    java.util.Objects.requireNonNull(value);
    ObjectEncoderContext obj = (ObjectEncoderContext) context;
    throw null;
  }
}
