package app.encoders;

public interface Encoder extends encoders.Encoder {
}
