/*
 * Coroutine body that runs activity.saveDynamicMask on the thread calling invoke, which blocks
 * there until RenderView.lock is free.
 */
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
public final class SaveMaskCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public SaveMaskCoroutine(MainActivity activity, Continuation continuation) {
        // Arity 2 matches Function2: the scope and the continuation that invoke receives.
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(final Object obj, Continuation continuation) {
        return new SaveMaskCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // create copies only activity, so every invoke runs a fresh instance bound to the given
        // continuation and returns Unit once the save is done.
        SaveMaskCoroutine coroutine = (SaveMaskCoroutine) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure carried in result is rethrown before the lock is taken.
        ResultKt.throwOnFailure(result);
        // saveDynamicMask runs inside RenderView.lock, so it cannot overlap any other block
        // synchronized on that same object.
        synchronized (RenderView.lock) {
            activity.saveDynamicMask();
        }
        return Unit.INSTANCE;
    }
}
