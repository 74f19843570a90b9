/*
 * Collects stateless static helpers for Kotlin lists, coroutines and Android view and drawing
 * values, so they can be called in any order. The coroutine helpers work against JobSupport
 * internals. One cancels whatever Job a context carries. Another runs a two-argument block in
 * place and turns its outcome into a coroutine completion.
 */
package app.util;

import android.graphics.PorterDuff;
import android.view.View;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.collections.builders.ListBuilder;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.JobSupportKt;
import kotlinx.coroutines.internal.ScopeCoroutine;
import text.Formats;

public abstract class CoroutineHelpers {
    public static List finish(ListBuilder builder) {
        return builder.build();
    }

    public static final void cancelJob(CoroutineContext context, CancellationException cancellationException) {
        // A context without a Job makes the method a no-op.
        Job job = (Job) context.get(Job.Key);
        if (job != null) {
            // The cast assumes the Job is a JobSupport, and any other Job implementation throws
            // ClassCastException.
            JobSupport jobSupport = (JobSupport) job;
            if (cancellationException == null) {
                // A null cause is replaced by the job's default CancellationException, so cancel
                // gets a non-null cause on this path.
                cancellationException = jobSupport.defaultCancellationException$kotlinx_coroutines_core(null, null);
            }
            jobSupport.cancel(cancellationException);
        }
    }

    public static void checkRadix(int radix) {
        IntProgression range = new IntRange(2, 36);
        // range.getLast() is 36, so radix must lie in 2..36. For example, 1 or 37 throws with a
        // message naming the value and the range 2..36.
        if (2 > radix || radix > range.getLast()) {
            throw new IllegalArgumentException(Formats.builderOf("radix ", radix, " was not in valid range ").append(new IntRange(2, 36)).toString());
        }
    }

    public static int lastIndex(List list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        // An empty list gives -1.
        return list.size() - 1;
    }

    public static boolean isRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static List singletonList(Object obj) {
        List singletonList = Collections.singletonList(obj);
        // Collections.singletonList returns an immutable one-element list, and this check only
        // asserts that it is non-null.
        Intrinsics.checkNotNullExpressionValue(singletonList, "singletonList(element)");
        return singletonList;
    }

    /**
     * Only codes 3, 5, 9, 14, 15 and 16 map to a mode. Every other code, including 0 and
     * negatives, returns defaultMode, which is whatever the caller passed, null included.
     */
    public static PorterDuff.Mode toPorterDuffMode(int value, PorterDuff.Mode defaultMode) {
        if (value == 3) {
            return PorterDuff.Mode.SRC_OVER;
        }
        if (value == 5) {
            return PorterDuff.Mode.SRC_IN;
        }
        if (value == 9) {
            return PorterDuff.Mode.SRC_ATOP;
        }
        if (value == 14) {
            return PorterDuff.Mode.MULTIPLY;
        }
        if (value == 15) {
            return PorterDuff.Mode.SCREEN;
        }
        // This is an inverted test: every code not matched above returns defaultMode, and only 16
        // falls through to ADD.
        if (value != 16) {
            return defaultMode;
        }
        return PorterDuff.Mode.ADD;
    }

    public static final Object runUndispatched(ScopeCoroutine coroutine, ScopeCoroutine receiver, Function2 block) throws Throwable {
        Object result;
        Object state;
        try {
            // This checks that block can be treated as a two-argument function. A failed check
            // throws inside the try and is caught below like any other exception.
            TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2);
            // The block runs on the current thread, with receiver as its first argument and
            // coroutine as its second.
            result = block.invoke(receiver, coroutine);
        } catch (Throwable th) {
            // Any throwable becomes an exceptional completion value instead of propagating, so the
            // job still records the failure.
            result = new CompletedExceptionally(th, false);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // COROUTINE_SUSPENDED is returned when the block itself suspended or when the coroutine
        // must still wait for children. Because of the short-circuit, makeCompletingOnce runs only
        // for a non-suspended result.
        if (result == suspended || (state = coroutine.makeCompletingOnce$kotlinx_coroutines_core(result)) == JobSupportKt.COMPLETING_WAITING_CHILDREN) {
            return suspended;
        }
        if (state instanceof CompletedExceptionally) {
            // An exceptional final state rethrows its cause to the caller.
            throw ((CompletedExceptionally) state).cause;
        }
        // Otherwise the completed state is unboxed to the plain result value.
        return JobSupportKt.unboxState(state);
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}
