/*
 * A two-argument suspend lambda that ResizeDialogFragment launches with launchWhenResumed when it
 * has no presenter. invoke builds a fresh instance through create and runs invokeSuspend once with
 * Unit, and the owning dialog is the only state carried.
 */
package app.resize;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

/**
 * Coroutine body that, once resumed, dismisses the owning dialog.
 */
public final class DismissContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ResizeDialogFragment owner;

    public DismissContinuation(ResizeDialogFragment owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }
    
    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each launch gets its own instance; the scope argument is not kept.
        return new DismissContinuation(owner, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((DismissContinuation)create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // When resumed with a failure this rethrows it, so dismiss is not called.
        ResultKt.throwOnFailure(object);
        this.owner.dismiss();
        return Unit.INSTANCE;
    }
}
