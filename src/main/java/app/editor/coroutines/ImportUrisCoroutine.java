/*
 * Coroutine body for ImagePickerViewModel that starts the import of picked uris. A non-empty list
 * goes to ImageFiles.importUris together with an ImportTarget in mode 1. An empty list posts
 * status 2 instead.
 */
package app.editor.coroutines;

import app.imaging.ImageFiles;
import app.imaging.ImportTarget;

import java.util.Collection;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Imports the given uris, reporting through an ImportTarget tied to the view model.
 */
public final class ImportUrisCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List uris;
    public final ImagePickerViewModel viewModel;

    public ImportUrisCoroutine(ImagePickerViewModel viewModel, List uris, Continuation completion) {
        super(2, completion);
        this.uris = uris;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each start gets a fresh instance holding the same view model and list.
        return new ImportUrisCoroutine(viewModel, uris, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The body never suspends, so invoke runs it to the end on the calling thread and ignores
        // its result.
        ImportUrisCoroutine coroutine = (ImportUrisCoroutine) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        ResultKt.throwOnFailure(value);
        List uris = this.uris;
        boolean notEmpty = !((Collection) uris).isEmpty();
        ImagePickerViewModel viewModel = this.viewModel;

        if (notEmpty) {
            ImageFiles.importUris(viewModel.getApplication(), uris, new ImportTarget(viewModel, 1));
        } else {
            // postValue is used so the failure status can be set from any thread; the picker's
            // state callback reads 2 as failed.
            viewModel.status.postValue(2);
        }

        return Unit.INSTANCE;
    }

}
