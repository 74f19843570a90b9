package app.util;

import com.google.android.gms.internal.ads.It;
import com.google.firebase.encoders.proto.Protobuf;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import descriptors.FieldDescriptors;

/**
 * Stateless singleton reached through INSTANCE. Static initializers run in textual order, so
 * INSTANCE exists before the block below.
 */
public final class ProtoEncoder3A implements ObjectEncoder {
  public static final ProtoEncoder3A INSTANCE = new ProtoEncoder3A();

  static {

    // Sets c to 1, 2, 3 in turn, each before l() is called.
    It builder3 = new It(13);
    builder3.c = 1;
    It builder4 =
        FieldDescriptors.nextTag(
            FieldDescriptors.withProperty(Protobuf.class, builder3.l()),
            13
        );
    builder4.c = 2;
    It builder5 = FieldDescriptors.nextTag(
        FieldDescriptors.withProperty(
            Protobuf.class,
            builder4.l()
        ),
        13
    );
    builder5.c = 3;
    FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, builder5.l()));
  }

  @Override
  public final void encode(Object value, Object context) {
    java.util.Objects.requireNonNull(value);
    ObjectEncoderContext obj = (ObjectEncoderContext) context;
    throw null;
  }
}
