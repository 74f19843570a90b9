/*
 * Constant Kotlin function object for callers that need a no-argument function answering false.
 */
package app.imaging;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Shared no-argument provider that always returns Boolean.FALSE.
 */
public final class FalseProvider extends Lambda<Object> implements Function0<Object> {
    public static final FalseProvider INSTANCE = new FalseProvider();

    @Override
    public final Object invoke() {
        Object obj = Boolean.FALSE;
        return obj;
    }

    public FalseProvider() {
        // Registers an arity of 0 with Lambda.
        super(0);
    }
}
