/*
 * Registers one ObjectEncoder per class; registerEncoder returns the config so calls can be
 * chained.
 */
package encoderconfig;

import com.google.firebase.encoders.ObjectEncoder;

/** Takes the encoder of each type (Firebase EncoderConfig). */
public interface EncoderConfig {
    EncoderConfig registerEncoder(Class cls, ObjectEncoder encoder);
}
