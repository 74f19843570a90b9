package app.futures;

/** A waiting-thread node of ResultHolder (AbstractResolvableFuture.Waiter). */
public final class HolderWaiter {
}
