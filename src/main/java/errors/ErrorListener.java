/*
 * Callback that receives the Throwable that made a load fail.
 */
package errors;

/** Told when a load fails. */
public interface ErrorListener {
    void onError(Throwable t);
}
