package app.encoding;

public interface Encoder extends encoders.Encoder {
}
