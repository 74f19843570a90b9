package app.encoding;

/**
 * How an integer field is encoded; carried by {@link app.encoding.ProtobufTag}.
 */
public enum IntEncoding {
    /**
     * Constant order fixes ordinal() and values(), so reordering changes both.
     */
    DEFAULT,
    SIGNED,
    FIXED;

    IntEncoding() {

    }
}
