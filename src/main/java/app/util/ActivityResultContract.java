package app.util;

import android.content.Intent;

import app.activity.ActivityResultResult;
import app.internal.Intrinsics;

public abstract class ActivityResultContract {
    public abstract Intent createIntent(androidx.activity.o_2 context, Object input);

    public abstract Object parseResult(Intent intent, int resultCode);

    /**
     * By default there is no synchronous result, so this returns null, but a null context is still
     * rejected.
     */
    public ActivityResultResult getSynchronousResult(androidx.activity.o_2 context, Object input) {
        Intrinsics.checkNotNullParameter(context, "context");
        return null;
    }
}
