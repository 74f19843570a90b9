/*
 * Declares an empty abstract base class that adds no fields or methods.
 */
package app.util;

public abstract class MarkerBase {}
