package app.imaging;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Job whose body replaces the shared EditorViewModel.cachedImage with the image at path.
 */
public final class LoadBitmapJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EditorViewModel owner;
    public final String path;

    @Override
    public final Object invoke(Object v, Object v2) {
        LoadBitmapJob output = (LoadBitmapJob) create(v, (Continuation) v2);
        Unit g = Unit.INSTANCE;
        output.invokeSuspend(g);
        return g;
    }

    @Override
    public final Object invokeSuspend(Object res) {
        String path = this.path;
        // decodeScaled recycles the previous cached bitmaps first, so the old entry must no longer
        // be drawn.
        EditorViewModel.cachedImage = EditorViewModel.decodeScaled(path);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object v, Continuation k) {
        LoadBitmapJob joop = new LoadBitmapJob(owner, path, k);
        return joop;
    }

    public LoadBitmapJob(EditorViewModel owner, String path, Continuation k) {
        super(2, k);
        this.owner = owner;
        this.path = path;
    }
}
