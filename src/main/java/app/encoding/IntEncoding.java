package app.encoding;

/**
 * How an integer field is encoded, the constants of Protobuf.IntEncoding in their order.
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
