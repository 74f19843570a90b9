package app.util;

import java.io.IOException;

/**
 * Context for a single field value. Any second encode call on the same instance throws
 * EncoderException.
 */
public final class FieldEncodingContext implements encoders.ValueEncodingContext {
    public com.google.firebase.encoders.FieldDescriptor fieldName;
    public boolean inline;
    public final int kind;
    public boolean valueWritten = false;
    public final TaskViewModel delegate;

    public FieldEncodingContext(TaskViewModel encodingContext, int kind) {
        this.kind = kind;
        this.inline = false;
        this.delegate = encodingContext;
    }

    // kind 0 writes through a TaskViewModel, any other kind through a StreamEncoder.
    @Override
    public final encoders.ValueEncodingContext encodeString(String str) throws IOException {
        switch (this.kind) {
            case 0:
                TaskViewModel taskViewModel = (TaskViewModel) this.delegate;
                // The check runs before the write, so a rejected second value adds nothing to the
                // output.
                if (this.valueWritten) {
                    throw new com.google.firebase.encoders.EncodingException("Cannot encode a second value in the ValueEncoderContext");
                }
                // The flag is set before the write, so a write that throws still blocks any retry.
                this.valueWritten = true;
                taskViewModel.writeString(this.fieldName, str, this.inline);
                return this;
            default:
                // Any kind other than 0 casts the delegate to StreamEncoder. A delegate of the
                // other type throws ClassCastException here.
                TaskViewModel streamEncoder = (TaskViewModel) this.delegate;
                if (this.valueWritten) {
                    throw new com.google.firebase.encoders.EncodingException("Cannot encode a second value in the ValueEncoderContext");
                }
                this.valueWritten = true;
                streamEncoder.writeString(this.fieldName, str, this.inline);
                return this;
        }
    }

    @Override
    public final encoders.ValueEncodingContext encodeBoolean(boolean value) throws IOException {
        switch (this.kind) {
            case 0:
                TaskViewModel taskViewModel = (TaskViewModel) this.delegate;
                if (this.valueWritten) {
                    throw new com.google.firebase.encoders.EncodingException("Cannot encode a second value in the ValueEncoderContext");
                }
                this.valueWritten = true;
                // Booleans are written as ints: true as 1, false as 0.
                taskViewModel.writeInt(this.fieldName, value ? 1 : 0, this.inline);
                return this;
            default:
                TaskViewModel streamEncoder = (TaskViewModel) this.delegate;
                if (this.valueWritten) {
                    throw new com.google.firebase.encoders.EncodingException("Cannot encode a second value in the ValueEncoderContext");
                }
                this.valueWritten = true;
                streamEncoder.writeInt(this.fieldName, value ? 1 : 0, this.inline);
                return this;
        }
    }
}
