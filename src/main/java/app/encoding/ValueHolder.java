/*
 * Holds no state of its own; every field and behavior comes from StructBuilder.
 */
package app.encoding;

/** One named value in the list of a kind-4 StructBuilder (label the name, head the value). */
public final class ValueHolder extends StructBuilder {

    /**
     * Adds nothing beyond passing 1 to the StructBuilder constructor.
     */
    public ValueHolder() {
        super(1);
    }
}
