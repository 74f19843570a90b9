/*
 * Implements the Protobuf annotation interface as an ordinary object holding a tag and an integer
 * encoding. Equality, hashing and the text form are all built from those two values.
 */
package app.encoding;

import com.google.firebase.encoders.proto.Protobuf;

/** Runtime implementation of the {@link Protobuf} annotation. */
public final class ProtobufTag implements Protobuf {
    public final int tag;
    public final Protobuf.IntEncoding intEncoding;

    public ProtobufTag(int tag, Protobuf.IntEncoding intEncoding) {
        this.tag = tag;
        this.intEncoding = intEncoding;
    }

    @Override
    public Class annotationType() {
        // Reports Protobuf, the annotation this class implements at runtime.
        return Protobuf.class;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public Protobuf.IntEncoding intEncoding() {
        return intEncoding;
    }

    @Override
    public String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + tag +
                "intEncoding=" + intEncoding + ")";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProtobufTag)) {
            return false;
        }
        ProtobufTag other = (ProtobufTag) obj;
        // Equality needs both the same tag and equal encodings. A null intEncoding on this object
        // throws NullPointerException here.
        return this.tag == other.tag
                && intEncoding.equals(other.intEncoding);
    }

    @Override
    public int hashCode() {
        // Combines the encoding's hash and the tag, each XORed with a fixed constant, by adding
        // them, so equal tag and encoding pairs hash equally.
        return (0x79ad669e ^ intEncoding.hashCode()) + (0xde0d66 ^ this.tag);
    }
}
