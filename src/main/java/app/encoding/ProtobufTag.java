package app.encoding;

/** Runtime implementation of the {@link EditorViewModel} annotation. */
public final class ProtobufTag implements EditorViewModel {
    public final int tag;
    public final IntEncoding intEncoding;

    public ProtobufTag(int tag, IntEncoding intEncoding) {
        this.tag = tag;
        this.intEncoding = intEncoding;
    }

    @Override
    public Class annotationType() {
        // Reports EditorViewModel, the annotation this class implements at runtime.
        return EditorViewModel.class;
    }

    @Override
    public String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + tag +
                "intEncoding=" + intEncoding + ")";
    }

    /**
     * Equal when tag and intEncoding both match. hashCode mixes the same two fields, so equal
     * values hash alike.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProtobufTag)) {
            return false;
        }
        EditorViewModel other = (EditorViewModel) obj;
        return this.tag == ((ProtobufTag) other).tag
                && intEncoding.equals(((ProtobufTag) other).intEncoding);
    }

    @Override
    public int hashCode() {
        return (0x79ad669e ^ intEncoding.hashCode()) + (0xde0d66 ^ this.tag);
    }
}
