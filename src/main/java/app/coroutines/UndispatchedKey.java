/*
 * Resolves a kotlinx-coroutines context key by reflection once, when the class is first
 * initialised, and keeps it in a static field.
 */
package app.coroutines;

import kotlin.coroutines.CoroutineContext;

/**
 * The context key that kotlinx-coroutines puts into the context of an undispatched coroutine (its
 * UndispatchedMarker, which Java cannot name), looked up once.
 */
public final class UndispatchedKey {
    public static final CoroutineContext.Key KEY = find();

    private static CoroutineContext.Key find() {
        try {
            java.lang.reflect.Field field = Class.forName("kotlinx.coroutines.UndispatchedMarker").getField("INSTANCE");
            field.setAccessible(true);
            return (CoroutineContext.Key) field.get(null);
        } catch (ReflectiveOperationException e) {
            // A missing class or field fails class initialisation, so every later use of
            // UndispatchedKey fails as well.
            throw new IllegalStateException(e);
        }
    }
}
