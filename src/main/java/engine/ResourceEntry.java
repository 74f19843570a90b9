/*
 * A mutable holder whose single resource field is null until it is set.
 */
package engine;

/** An empty pooled entry that the pool factory hands out; its holder fills it in. */
public final class ResourceEntry {
    public Object resource;
}
