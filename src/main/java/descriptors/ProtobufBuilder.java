/*
 * Wraps the AtProtobuf builder and adds a tag that callers can set.
 */
package descriptors;

import com.google.firebase.encoders.proto.AtProtobuf;

/**
 * The @Protobuf builder of the encoders' static blocks (Firebase AtProtobuf): set the field tag,
 * then build() makes the annotation.
 */
public final class ProtobufBuilder {
    public final int kind;
    /**
     * tag stays 0 until the caller sets it, and build reads it at that moment, so set the tag
     * before calling build.
     */
    public int tag;

    public ProtobufBuilder(int kind) {
        this.kind = kind;
    }

    public Object build() {
        return AtProtobuf.builder().tag(tag).build();
    }
}
