/*
 * Base type for suspending transforms of a TransformInput, resumed through the given Continuation.
 */
package app.util;

import app.transform.TransformInput;

import kotlin.coroutines.Continuation;

public abstract class ResultTransformer {
    public abstract Object transform(TransformInput input, Continuation continuation);
}
