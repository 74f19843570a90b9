/*
 * Marks a SequentialList as RandomAccess, passing all four constructor arguments through unchanged
 * and adding no behavior.
 */
package app.encoding;

import java.util.List;
import java.util.RandomAccess;

public final class WrappedRandomAccessList extends SequentialList implements RandomAccess {
    public WrappedRandomAccessList(PendingStats pendingStats, Object key, List delegate, SequentialList ancestor) {
        super(pendingStats, key, delegate, ancestor);
    }
}
