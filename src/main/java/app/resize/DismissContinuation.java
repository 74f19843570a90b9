package app.resize;

import async.CoroutineScope;

import continuations.Continuation;

import core.Unit;

import coroutines.BaseContinuation;

import functions.BinaryFunction;

import runtime.Intrinsics;

/**
 * Coroutine body that, once resumed, calls Z(false, false) on the owning dialog.
 */
public final class DismissContinuation extends BaseContinuation implements BinaryFunction {
    public final ResizeDialogFragment owner;

    public DismissContinuation(ResizeDialogFragment owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }
    
    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each start gets a fresh instance. The value argument is not used.
        return new DismissContinuation(owner, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((DismissContinuation)create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // When resumed with a failure this rethrows it, so Z is not called.
        Intrinsics.throwOnFailure(object);
        this.owner.Z(false, false);
        return Unit.INSTANCE;
    }
}
