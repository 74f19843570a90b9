/*
 * Adapts a task's success and failure listeners to one Kotlin function: success passes the result,
 * and failure passes null after checking that the exception is non-null, so the caller cannot tell
 * a failure from a null result.
 */
package app.imaging;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TaskCallback implements OnSuccessListener, OnFailureListener {
    public final Function1 callback;

    public TaskCallback(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object obj) {
        Function1 onResult = callback;
        Intrinsics.checkNotNullParameter(onResult, "$tmp0");
        onResult.invoke(obj);
    }

    @Override
    public final void onFailure(Exception exc) {
        Function1 onResult = callback;
        Intrinsics.checkNotNullParameter(onResult, "$onGotten");
        Intrinsics.checkNotNullParameter(exc, "e");
        onResult.invoke(null);
    }
}
