package encoderconfig;

/** Takes the encoder of each type (Firebase EncoderConfig). */
public interface EncoderConfig {
    EncoderConfig registerEncoder(Class cls, encoders.Encoder encoder);
}
