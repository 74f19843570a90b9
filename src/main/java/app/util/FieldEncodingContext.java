/*
 * Writes one value for one field through a FieldWriter: a string via writeString, a boolean as the
 * int 1 or 0 via writeInt. A single valueWritten flag, shared by both methods, lets only the first
 * encode call succeed. fieldName and inline are read at each write, so callers set them before
 * encoding.
 */
package app.util;

import java.io.IOException;

public final class FieldEncodingContext implements encoders.ValueEncodingContext {
    public com.google.firebase.encoders.FieldDescriptor fieldName;
    public boolean inline;
    public final int kind;
    /**
     * Never reset here, so one context carries one value for its whole lifetime.
     */
    public boolean valueWritten = false;
    public final FieldWriter delegate;

    public FieldEncodingContext(FieldWriter writer, int kind) {
        this.kind = kind;
        this.inline = false;
        this.delegate = writer;
    }

    // Every kind writes through the FieldWriter delegate.
    @Override
    public final encoders.ValueEncodingContext encodeString(String str) throws IOException {
        switch (this.kind) {
            case 0:
                if (this.valueWritten) {
                    throw new com.google.firebase.encoders.EncodingException("Cannot encode a second value in the ValueEncoderContext");
                }
                // The flag is set before the delegate call, so a write that throws IOException
                // still counts as written.
                this.valueWritten = true;
                delegate.writeString(this.fieldName, str, this.inline);
                return this;
            default:
                if (this.valueWritten) {
                    throw new com.google.firebase.encoders.EncodingException("Cannot encode a second value in the ValueEncoderContext");
                }
                this.valueWritten = true;
                delegate.writeString(this.fieldName, str, this.inline);
                return this;
        }
    }

    @Override
    public final encoders.ValueEncodingContext encodeBoolean(boolean value) throws IOException {
        switch (this.kind) {
            case 0:
                if (this.valueWritten) {
                    throw new com.google.firebase.encoders.EncodingException("Cannot encode a second value in the ValueEncoderContext");
                }
                this.valueWritten = true;
                // Example: true is written as 1 and false as 0.
                delegate.writeInt(this.fieldName, value ? 1 : 0, this.inline);
                return this;
            default:
                if (this.valueWritten) {
                    throw new com.google.firebase.encoders.EncodingException("Cannot encode a second value in the ValueEncoderContext");
                }
                this.valueWritten = true;
                delegate.writeInt(this.fieldName, value ? 1 : 0, this.inline);
                return this;
        }
    }
}
