package app.util;

import android.graphics.PorterDuff;
import android.view.View;

import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;

import collections.ListBuilder;
import compat.ViewCompat;
import coroutines.CoroutineContext;
import functions.Casts;
import intrinsics.NullChecks;
import jobs.CompletedWithError;
import jobs.Job;
import jobs.JobCancelledException;
import jobs.JobKey;
import jobs.JobStates;
import jobs.JobSupport;
import lambdas.Lambda2;
import ranges.IntProgression;
import ranges.IntRange;
import scopes.ScopeCoroutine;
import suspension.CoroutineSignal;
import text.Formats;

public abstract class CoroutineHelpers {
    /**
     * Seals the builder as read-only, and a builder with non-null backing is rejected. An empty
     * result returns the shared EMPTY, not the builder.
     */
    public static ListBuilder finish(ListBuilder sb) {
        if (sb.backing != null) {
            throw new IllegalStateException();
        }
        sb.checkIsMutable();
        sb.readOnly = true;
        return sb.length <= 0 ? ListBuilder.EMPTY : sb;
    }

    /**
     * Does nothing when the context has no job. A null exception becomes a JobCancelledException
     * carrying the job's message.
     */
    public static final void cancelJob(CoroutineContext context, CancellationException cancellationException) {
        Job job = (Job) context.get(JobKey.KEY);
        if (job != null) {
            JobSupport jobSupport = (JobSupport) job;
            if (cancellationException == null) {
                cancellationException = new JobCancelledException(jobSupport.cancellationMessage(), null, jobSupport);
            }
            jobSupport.cancelWith(cancellationException);
        }
    }

    public static void checkRadix(int i) {
        IntProgression range = new IntRange(2, 36);
        // A valid radix is 2 to 36 inclusive, so 1 and 37 both throw.
        if (2 > i || i > range.last) {
            throw new IllegalArgumentException(Formats.builderOf("radix ", i, " was not in valid range ").append(new IntRange(2, 36)).toString());
        }
    }

    /**
     * An empty list gives -1.
     */
    public static int lastIndex(List list) {
        NullChecks.checkParameter(list, "<this>");
        return list.size() - 1;
    }

    public static boolean isRtl(View view) {
        WeakHashMap weakHashMap = ViewCompat.weakViews;
        // 1 is View.LAYOUT_DIRECTION_RTL.
        return view.getLayoutDirection() == 1;
    }

    public static List singletonList2(Object obj) {
        List singletonList = Collections.singletonList(obj);
        NullChecks.checkExpression(singletonList, "singletonList(element)");
        return singletonList;
    }

    /**
     * Codes not listed here return the fallback mode unchanged.
     */
    public static PorterDuff.Mode toPorterDuffMode(int i, PorterDuff.Mode mode) {
        if (i == 3) {
            return PorterDuff.Mode.SRC_OVER;
        }
        if (i == 5) {
            return PorterDuff.Mode.SRC_IN;
        }
        if (i == 9) {
            return PorterDuff.Mode.SRC_ATOP;
        }
        if (i == 14) {
            return PorterDuff.Mode.MULTIPLY;
        }
        if (i == 15) {
            return PorterDuff.Mode.SCREEN;
        }
        if (i != 16) {
            return mode;
        }
        return PorterDuff.Mode.ADD;
    }

    /**
     * Runs block on the current thread. A thrown exception is wrapped so it completes the
     * coroutine like any other result.
     */
    public static final Object runUndispatched(ScopeCoroutine coroutine, ScopeCoroutine receiver, Lambda2 block) throws Throwable {
        Object result;
        Object state;
        try {
            Casts.checkFunction(block);
            result = block.invoke(receiver, coroutine);
        } catch (Throwable th) {
            result = new CompletedWithError(th, false);
        }
        CoroutineSignal suspended = CoroutineSignal.COROUTINE_SUSPENDED;
        // makeCompleting runs only if block did not suspend, and COMPLETING_WAITING is also
        // reported as suspended.
        if (result == suspended || (state = coroutine.makeCompleting(result)) == JobStates.COMPLETING_WAITING) {
            return suspended;
        }
        if (state instanceof CompletedWithError) {
            throw ((CompletedWithError) state).cause;
        }
        return JobStates.unbox(state);
    }

    /**
     * Always throws.
     */
    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}
