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
public final class ProtoEncoder3D implements ObjectEncoder {
  public static final ProtoEncoder3D INSTANCE = new ProtoEncoder3D();

  static {

    // Sets c to 1, 2, 3 in turn, each before l() is called.
    It builder2 = new It(13);
    builder2.c = 1;
    It builder3 =
        FieldDescriptors.nextTag(
            FieldDescriptors.withProperty(Protobuf.class, builder2.l()),
            13
        );
    builder3.c = 2;
    It builtres = FieldDescriptors.nextTag(
        FieldDescriptors.withProperty(
            Protobuf.class,
            builder3.l()
        ),
        13
    );
    builtres.c = 3;
    FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, builtres.l()));
  }

  @Override
  public final void encode(Object value, Object context) {
    java.util.Objects.requireNonNull(value);
    ObjectEncoderContext obj = (ObjectEncoderContext) context;
    throw null;
  }
}
