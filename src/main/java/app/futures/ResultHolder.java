package app.futures;

/** A resolvable future (androidx.concurrent AbstractResolvableFuture, whose listener and waiter types are package-private there). */
public final class ResultHolder {
}
