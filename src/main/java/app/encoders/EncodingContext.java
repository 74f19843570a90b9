package app.encoders;

public interface EncodingContext extends encoders.EncodingContext {
}
