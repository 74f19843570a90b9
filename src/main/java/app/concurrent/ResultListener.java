package app.concurrent;

/** A completion listener node of ResolvableResult (AbstractFuture.Listener). */
public final class ResultListener {
}
