package app.util;

import com.google.android.gms.internal.ads.It;
import com.google.firebase.encoders.proto.Protobuf;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import descriptors.FieldDescriptors;

/**
 * Stateless singleton via INSTANCE. The static block registers a single property, with c set to 1
 * before l().
 */
public final class ProtoEncoder1 implements ObjectEncoder {
  public static final ProtoEncoder1 INSTANCE = new ProtoEncoder1();

  static {

    It builtres = new It(13);
    builtres.c = 1;
    FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, builtres.l()));
  }

  @Override
  public final void encode(Object value, Object context) {
    java.util.Objects.requireNonNull(value);
    ObjectEncoderContext obj = (ObjectEncoderContext) context;
    throw null;
  }
}
