package F2;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * The class into which the build merged Kotlin's null checks and Result helpers, under the name
 * the code calls; each member hands on to the Kotlin standard library.
 */
public final class a_2 {
    private a_2() {
    }

    public static boolean c(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void e(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void g(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void h(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static Object l(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static void y(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static void z(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }
}
