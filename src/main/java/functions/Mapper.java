/*
 * A single-method function from one Object to another.
 */
package functions;

/** Transforms one value into another (datatransport's Transformer). */
public interface Mapper {
    Object apply(Object obj);
}
