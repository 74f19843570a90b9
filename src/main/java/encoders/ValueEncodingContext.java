/*
 * Each encode method writes one value and returns the context for chaining. It throws IOException
 * when writing fails.
 */
package encoders;

import java.io.IOException;

/** The context a single value is encoded into (Firebase ValueEncoderContext). */
public interface ValueEncodingContext {
    ValueEncodingContext encodeString(String str) throws IOException;

    ValueEncodingContext encodeBoolean(boolean value) throws IOException;
}
