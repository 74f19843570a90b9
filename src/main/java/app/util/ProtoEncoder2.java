package app.util;

import com.google.android.gms.internal.ads.It;
import com.google.firebase.encoders.proto.Protobuf;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import descriptors.FieldDescriptors;

/**
 * Stateless singleton reached through INSTANCE, assigned before the static block in textual order.
 */
public final class ProtoEncoder2 implements ObjectEncoder {
  public static final ProtoEncoder2 INSTANCE = new ProtoEncoder2();

  static {

    // Two chained steps set c to 1 then 2, each before l() is called.
    It builder1 = new It(13);
    builder1.c = 1;
    It build = FieldDescriptors.nextTag(
        FieldDescriptors.withProperty(
            Protobuf.class,
            builder1.l()
        ),
        13
    );
    build.c = 2;
    FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, build.l()));
  }

  @Override
  public final void encode(Object value, Object context) {
    java.util.Objects.requireNonNull(value);
    ObjectEncoderContext obj = (ObjectEncoderContext) context;
    throw null;
  }
}
