package app.util;

import com.google.firebase.encoders.FieldDescriptor;

import java.io.IOException;

/**
 * The protobuf encoding context a field value is written to (Firebase ProtobufDataEncoderContext);
 * not the app's TaskViewModel.
 */
public interface TaskViewModel {
    TaskViewModel writeString(FieldDescriptor field, String value, boolean skipDefault) throws IOException;

    TaskViewModel writeInt(FieldDescriptor field, int value, boolean skipDefault) throws IOException;
}
