/*
 * Gathers three unrelated static helpers: one derives a heavier or lighter Typeface from the
 * configuration's font weight adjustment, one starts a coroutine and reports a startup failure to
 * its completion, and one attaches a completion handler to a job.
 */
package app.util;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;

public abstract class AppUtils {
    public static Typeface adjustFontWeight(Configuration value, Typeface typeface) {
        int adjustment;
        int baseWeight;
        if (Build.VERSION.SDK_INT >= 31) {
            adjustment = value.fontWeightAdjustment;
            // Integer.MAX_VALUE marks the adjustment as undefined.
            if (adjustment != Integer.MAX_VALUE) {
                if (adjustment != 0 && typeface != null) {
                    baseWeight = typeface.getWeight();
                    // Example: weight 400 with adjustment 300 gives 700; with adjustment 800 the
                    // sum 1200 is clamped to 1000.
                    return Typeface.create(typeface, androidx.core.math.MathUtils.clamp(adjustment + baseWeight, 1, 1000), typeface.isItalic());
                }
            }
        }
        // Reached below API 31, for an undefined or zero adjustment, or for a null typeface.
        return null;
    }

    public static void launchWithErrorCallback(kotlin.jvm.functions.Function2 binaryFunction, kotlin.coroutines.Continuation receiver, kotlin.coroutines.Continuation completion) {
        try {
            kotlinx.coroutines.internal.DispatchedContinuationKt.resumeCancellableWith(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(kotlin.coroutines.intrinsics.IntrinsicsKt.createCoroutineUnintercepted(binaryFunction, receiver, completion)), kotlin.Unit.INSTANCE, null);
        } catch (Throwable th) {
            // The completion is resumed with the failure before the throwable is rethrown.
            completion.resumeWith(kotlin.ResultKt.createFailure(th));
            throw th;
        }
    }

    // Bits of the mask select the defaults for the two flags.
    public static kotlinx.coroutines.DisposableHandle createRequest(kotlinx.coroutines.Job job, boolean flag, kotlin.jvm.functions.Function1 handler, int defaultsMask) {
        // Example: mask 3 forces flag to false and passes true as the second argument; mask 0
        // keeps flag and passes false.
        if ((defaultsMask & 1) != 0) {
            flag = false;
        }
        return ((kotlinx.coroutines.JobSupport) job).invokeOnCompletion(flag, (defaultsMask & 2) != 0, handler);
    }
}
