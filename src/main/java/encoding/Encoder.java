package encoding;

public interface Encoder extends encoders.Encoder {
}
