package app.util;

import descriptors.ProtobufBuilder;
import com.google.firebase.encoders.proto.Protobuf;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import descriptors.FieldDescriptors;

/**
 * Stateless singleton via INSTANCE. The static block registers a single property, with tag set to 1
 * before build().
 */
public final class ProtoEncoder1 implements ObjectEncoder {
  public static final ProtoEncoder1 INSTANCE = new ProtoEncoder1();

  static {

    ProtobufBuilder builder1 = new ProtobufBuilder(13);
    builder1.tag = 1;
    FieldDescriptors.finish(FieldDescriptors.withProperty(Protobuf.class, builder1.build()));
  }

  @Override
  public final void encode(Object value, Object context) {
    java.util.Objects.requireNonNull(value);
    ObjectEncoderContext encodingContext = (ObjectEncoderContext) context;
    throw null;
  }
}
