package app.futures;

/** A completion listener node of ResultHolder (AbstractResolvableFuture.Listener). */
public final class HolderListener {
}
