package app.imaging;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import com.pellania.portraitmode.MainActivity;
import com.pellania.portraitmode.vac.RenderView;

/**
 * Saves the dynamic mask while holding the render lock.
 */
public final class RenderLockCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public RenderLockCoroutine(MainActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(final Object obj, Continuation continuation) {
        return new RenderLockCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        RenderLockCoroutine coroutine = (RenderLockCoroutine) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Object lockRef = RenderView.lock;
        MainActivity mainActivity = this.activity;
        // saveDynamicMask runs inside RenderView.lock, so it cannot overlap any other block
        // synchronized on that same object.
        synchronized (RenderView.lock) {
            int i = MainActivity.screenWidth;
            mainActivity.saveDynamicMask();
        }
        return Unit.INSTANCE;
    }
}
