package encoders;

/** An object encoder (Firebase ObjectEncoder); the other Encoder names extend this one. */
public interface Encoder extends BaseEncoder {
}
