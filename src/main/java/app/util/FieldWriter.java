/*
 * Each write returns a writer so field writes can chain, and either write may throw IOException.
 */
package app.util;

import com.google.firebase.encoders.FieldDescriptor;

import java.io.IOException;

/** The protobuf encoding context a field value is written to (Firebase ProtobufDataEncoderContext). */
public interface FieldWriter {
    FieldWriter writeString(FieldDescriptor field, String value, boolean skipDefault) throws IOException;

    FieldWriter writeInt(FieldDescriptor field, int value, boolean skipDefault) throws IOException;
}
