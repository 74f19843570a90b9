/*
 * Set operations all come from AbstractSet, built on the subclass's iterator and size.
 */
package app.encoding;

import java.util.AbstractSet;

/** The AbstractSet under MapEntrySet, whose removeAll and retainAll go through the view itself. */
public abstract class SetViewBase extends AbstractSet {
    public SetViewBase(int kind) {
    }
}
