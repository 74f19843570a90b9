/*
 * Implements the Protobuf annotation interface as a plain object, so a tag and an int encoding can
 * be supplied at run time. Equality, hashing and the text form are all built from those two
 * values.
 */
package app.util;

import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

/**
 * Object form of the Protobuf annotation, holding a tag and an int encoding.
 */
public final class ProtobufAnnotation implements Protobuf {
  public final int tag;
  public final IntEncoding intEncoding;

  public ProtobufAnnotation(int tag, IntEncoding intEncoding) {
    this.tag = tag;
    this.intEncoding = intEncoding;
  }

  @Override
  public final Class annotationType() {
    return Protobuf.class;
  }

  @Override
  public final int tag() {
    return tag;
  }

  @Override
  public final IntEncoding intEncoding() {
    return intEncoding;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // Only another ProtobufAnnotation can compare equal; other implementations of Protobuf compare
    // unequal here.
    if (!(obj instanceof ProtobufAnnotation)) {
      return false;
    }
    ProtobufAnnotation that = (ProtobufAnnotation) obj;
    return this.tag == that.tag && this.intEncoding.equals(that.intEncoding);
  }

  @Override
  public final int hashCode() {
    // Each member value is XORed with its own fixed constant, and the two results are added.
    return (0xde0d66 ^ tag)
        + (0x79ad669e ^ this.intEncoding.hashCode());
  }

  @Override
  public final String toString() {
    return "@com.google.firebase.encoders.proto.Protobuf("
        + "tag="
        + tag
        + "intEncoding="
        + this.intEncoding
        + ")";
  }
}
