package app.concurrent;

/** A waiting-thread node of ResolvableResult (AbstractFuture.Waiter). */
public final class ResultWaiter {
}
