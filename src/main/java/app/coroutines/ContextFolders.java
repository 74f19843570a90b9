package app.coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CopyableThreadContextElement;

/** The folds of kotlinx-coroutines' foldCopies over copyable thread-context elements. */
public final class ContextFolders {
    /** True once any element is copyable. */
    public static final Function2 HAS_COPYABLE = (result, element) -> (Boolean) result || element instanceof CopyableThreadContextElement;

    /** Adds each element, a copyable one as its copy for the child. */
    public static final Function2 COPY_FOR_CHILD = (result, element) -> ((CoroutineContext) result).plus(element instanceof CopyableThreadContextElement
            ? ((CopyableThreadContextElement) element).copyForChild() : (CoroutineContext) element);
}
