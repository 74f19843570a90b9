/*
 * Encodes single fields in protobuf wire format straight onto out: first a key varint built from
 * the field's @Protobuf tag and wire type, then the value. Strings use length-delimited encoding
 * of their UTF-8 bytes, and ints use plain varints.
 */
package app.encoding;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.encoders.ObjectEncoder;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Writes fields as protobuf to a stream (Firebase ProtobufDataEncoderContext): each field by the tag
 * of its @Protobuf property.
 */
public final class EncodingWriter implements app.util.FieldWriter {
    public final OutputStream out;
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final ObjectEncoder fallbackEncoder;

    public EncodingWriter(OutputStream out, Map objectEncoders, Map valueEncoders, ObjectEncoder fallbackEncoder) {
        this.out = out;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    @Override
    public EncodingWriter writeString(FieldDescriptor field, String value, boolean skipDefault) throws IOException {
        // With skipDefault, an empty string writes nothing, as protobuf omits default values.
        if (skipDefault && value.isEmpty()) {
            return this;
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // Wire type 2 marks a length-delimited field. Example: tag 3 gives (3 << 3) | 2 = 26,
        // written as the single byte 0x1A.
        writeVarint((field.getProperty(Protobuf.class).tag() << 3) | 2);
        // The length is the byte count, not the character count: é takes two bytes.
        writeVarint(bytes.length);
        out.write(bytes);
        return this;
    }

    @Override
    public EncodingWriter writeInt(FieldDescriptor field, int value, boolean skipDefault) throws IOException {
        if (skipDefault && value == 0) {
            return this;
        }
        // Wire type 0 is the varint type, so the key is just tag << 3; tag 1 gives 8.
        writeVarint(field.getProperty(Protobuf.class).tag() << 3);
        writeVarint(value);
        return this;
    }

    private void writeVarint(int value) throws IOException {
        // Emits seven bits at a time, low group first, setting the high bit on every byte but the
        // last. Example: 300 becomes 0xAC, then 0x02.
        while ((value & ~0x7F) != 0) {
            out.write((value & 0x7F) | 0x80);
            // The unsigned shift brings any value, negative ones included, down to zero, so the
            // loop always ends.
            value >>>= 7;
        }
        out.write(value);
    }
}
