package app.util;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;

public abstract class AppUtils {
    /**
     * Returns null when nothing changes: below API 31, with an undefined (MAX_VALUE) or zero
     * adjustment, or with no typeface.
     */
    public static Typeface adjustFontWeight(Configuration value, Typeface typeface) {
        int adjustment;
        int baseWeight;
        if (Build.VERSION.SDK_INT >= 31) {
            adjustment = value.fontWeightAdjustment;
            if (adjustment != Integer.MAX_VALUE) {
                if (adjustment != 0 && typeface != null) {
                    baseWeight = typeface.getWeight();
                    // The weight is clamped to 1..1000. For example, 700 + 400 gives 1000.
                    return Typeface.create(typeface, runtime.Numbers.clamp(adjustment + baseWeight, 1, 1000), typeface.isItalic());
                }
            }
        }
        return null;
    }

    public static void launchWithErrorCallback(functions.BinaryFunction binaryFunction, runtime.BaseCoroutine receiver, runtime.BaseCoroutine completion) {
        try {
            dispatch.CancellableResume.resumeCancellable(intrinsics.CoroutineIntrinsics.intercepted(intrinsics.CoroutineIntrinsics.createUnintercepted(receiver, completion, binaryFunction)), base.Unit.INSTANCE, null);
        } catch (Throwable th) {
            // The failure is passed to completion and is still rethrown to the caller.
            completion.resumeWith(intrinsics.CoroutineIntrinsics.createFailure(th));
            throw th;
        }
    }

    // Bits of the mask select the defaults for the two flags.
    public static runtime.DisposableHandle createRequest(runtime.Job job, boolean flag, runtime.CompletionHandler handler, int defaultsMask) {
        // Bit 1 forces flag to false. Bit 2 gives the second argument.
        if ((defaultsMask & 1) != 0) {
            flag = false;
        }
        return ((runtime.JobSupport) job).invokeOnCompletion(flag, (defaultsMask & 2) != 0, handler);
    }
}
