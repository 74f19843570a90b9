/*
 * Supplier-style interface; each call to get returns a value.
 */
package supply;

/** Supplies a value on each call. */
public interface ValueProvider {
    Object get();
}
