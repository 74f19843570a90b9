package encoders;

import java.io.IOException;

/** Encodes a value into an encoding context (Firebase encoders' Encoder). */
public interface BaseEncoder {
    void encode(Object value, Object context) throws IOException;
}
