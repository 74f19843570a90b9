/*
 * Coroutine body that decodes the image at path with EditorViewModel.decodeScaled and stores it in
 * the shared static cache. create copies owner and path under a new completion. invoke builds that
 * copy and runs it at once on the calling thread.
 */
package app.imaging;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LoadBitmapJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EditorViewModel owner;
    public final String path;

    @Override
    public final Object invoke(Object scope, Object completion) {
        LoadBitmapJob output = (LoadBitmapJob) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        output.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String path = this.path;
        // decodeScaled has already recycled the previous entry. On failure this stores null.
        EditorViewModel.cachedImage = EditorViewModel.decodeScaled(path);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        LoadBitmapJob job = new LoadBitmapJob(owner, path, completion);
        return job;
    }

    public LoadBitmapJob(EditorViewModel owner, String path, Continuation completion) {
        super(2, completion);
        this.owner = owner;
        this.path = path;
    }
}
