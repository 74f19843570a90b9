/*
 * Fold step for building a child coroutine's context. An element that is not copyable is added
 * unchanged. A copyable element whose key also appears in the leftover context is merged with that
 * element, and the key is removed from leftover. Otherwise the copyable element is copied for the
 * child when isNewCoroutine is set, and added as it is when not.
 */
package app.contexts;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CopyableThreadContextElement;

/**
 * Folds the parent context for a child (kotlinx-coroutines' foldCopies): a copyable element is
 * merged with the same key's element of the leftover context, which loses that key, or is copied.
 */
public final class ContextMerger implements Function2 {
    public final int kind;
    public final Ref.ObjectRef leftover;
    public final boolean isNewCoroutine;

    public ContextMerger(int kind, Ref.ObjectRef leftover, boolean isNewCoroutine) {
        this.kind = kind;
        this.leftover = leftover;
        this.isNewCoroutine = isNewCoroutine;
    }

    @Override
    public Object invoke(Object result, Object obj) {
        CoroutineContext.Element element = (CoroutineContext.Element) obj;
        if (!(element instanceof CopyableThreadContextElement)) {
            return ((CoroutineContext) result).plus(element);
        }
        CoroutineContext.Element newElement = ((CoroutineContext) leftover.element).get(element.getKey());
        if (newElement == null) {
            return ((CoroutineContext) result).plus(isNewCoroutine ? ((CopyableThreadContextElement) element).copyForChild() : element);
        }
        // leftover is a shared Ref, so the caller sees this removal after the fold and does not
        // add that key a second time.
        leftover.element = ((CoroutineContext) leftover.element).minusKey(element.getKey());
        return ((CoroutineContext) result).plus(((CopyableThreadContextElement) element).mergeForChild(newElement));
    }
}
