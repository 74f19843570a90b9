package encoding;

public interface EncodingContext extends encoders.EncodingContext {
}
