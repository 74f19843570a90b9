/*
 * Mutable holder for one shared reference, null until it is set.
 */
package shared;

/** Holds the cached database wrapper (sqlite-framework's DBRefHolder). */
public final class RefHolder {
    public Object ref;
}
