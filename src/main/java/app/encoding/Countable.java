/*
 * Declares one method for types that report a count.
 */
package app.encoding;

public interface Countable {

    int count();
}
