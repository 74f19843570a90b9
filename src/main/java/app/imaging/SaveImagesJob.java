package app.imaging;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import com.pellania.portraitmode.MainActivity;

import java.util.List;

/**
 * Imports images through ImageFiles.importUris, passing the activity wrapped at index 0 as the
 * completion argument. f builds a fresh job for the given k and runs its body immediately.
 */
public final class SaveImagesJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final List images;

    @Override
    public final Object invoke(Object v, Object v2) {
        SaveImagesJob jober = (SaveImagesJob) create(v, (Continuation) v2);
        Unit g = Unit.INSTANCE;
        jober.invokeSuspend(g);
        return g;
    }

    @Override
    public final Continuation create(Object v, Continuation k) {
        return new SaveImagesJob(activity, images, k);
    }

    @Override
    public final Object invokeSuspend(Object res) {
        MainActivity activity = this.activity;
        IndexedItem completion = new IndexedItem(activity, 0);
        ImageFiles.importUris(activity, this.images, completion);
        return Unit.INSTANCE;
    }

    public SaveImagesJob(MainActivity activity, List images, Continuation k) {
        super(2, k);
        this.activity = activity;
        this.images = images;
    }
}
