/*
 * Looks up addSuppressed once when the class loads and keeps the Method, or null when the
 * runtime's Throwable has no such method, so callers must check for null before invoking it.
 */
package app.reflection;

import java.lang.reflect.Method;

/** Throwable.addSuppressed looked up by reflection, or null without it (kotlin-stdlib's ReflectThrowable). */
public final class SuppressedExceptionMethod {
    public static final Method method = find();

    private static Method find() {
        try {
            return Throwable.class.getMethod("addSuppressed", Throwable.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
