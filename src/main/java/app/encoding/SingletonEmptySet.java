package app.encoding;

public final class SingletonEmptySet extends StructBuilder {

    /**
     * Adds nothing beyond passing 1 to the StructBuilder constructor.
     */
    public SingletonEmptySet() {
        super(1);
    }
}
