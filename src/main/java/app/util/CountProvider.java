/*
 * Declares a single-method interface through which implementors report an int count.
 */
package app.util;

public interface CountProvider {
  int count();
}
