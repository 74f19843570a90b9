package app.encoding;

public interface EncodingContext extends encoders.EncodingContext {
}
