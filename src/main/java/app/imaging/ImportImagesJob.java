/*
 * Coroutine body for an image import: invoke copies activity and images into a new job tied to the
 * completion, runs invokeSuspend directly on the calling thread, and returns Unit.
 */
package app.imaging;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import com.pellania.portraitmode.MainActivity;

import java.util.List;

/**
 * Imports images through ImageFiles.importUris, reporting to the activity (ImportTarget kind 0).
 * invoke builds a fresh job for the given completion and runs its body immediately.
 */
public final class ImportImagesJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final List images;

    @Override
    public final Object invoke(Object scope, Object completion) {
        // create copies only activity and images, so each invoke works on a fresh instance.
        ImportImagesJob job = (ImportImagesJob) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ImportImagesJob(activity, images, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The target pairs the activity as its item with index 0.
        ImageFiles.importUris(activity, images, new ImportTarget(activity, 0));
        return Unit.INSTANCE;
    }

    public ImportImagesJob(MainActivity activity, List images, Continuation completion) {
        // Arity 2 matches Function2: the scope and the completion that invoke receives.
        super(2, completion);
        this.activity = activity;
        this.images = images;
    }
}
