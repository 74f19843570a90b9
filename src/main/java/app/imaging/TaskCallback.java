package app.imaging;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Routes a Play services task's success or failure to one callback.
 */
public final class TaskCallback implements OnSuccessListener, OnFailureListener {
    public final L3.l_2 callback;

    public TaskCallback(L3.l_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object obj) {
        L3.l_2 function1 = callback;
        F2.a_2.h(function1, "$tmp0");
        function1.g(obj);
    }

    @Override
    public final void onFailure(Exception exc) {
        L3.l_2 function1 = callback;
        F2.a_2.h(function1, "$onGotten");
        F2.a_2.h(exc, "e");
        // Failure is passed as null and the exception is dropped, so the callback must treat null
        // as failure.
        function1.g(null);
    }
}
