package app.concurrent;

/** A resolvable future (Guava's AbstractFuture, whose listener and waiter types are private there). */
public final class ResolvableResult {
}
