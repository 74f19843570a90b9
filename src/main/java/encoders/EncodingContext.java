package encoders;

/** The context an encoder writes into (Firebase ObjectEncoderContext); the other names extend it. */
public interface EncodingContext {
}
