package app.editor.coroutines;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.ViewModelKt;

import app.imaging.ImageFiles;
import com.pellania.portraitmode.ui.fragments.ImagePickerFragment;

import java.util.ArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Handles two activity results for ImagePickerFragment. Each path wraps a single Uri in a
 * one-element list and starts importPickedUris on the fragment's view model.
 */
public final class ImagePickerResultCallback<T> implements ActivityResultCallback<T> {
    public final int kind;
    public final ImagePickerFragment fragment;

    public ImagePickerResultCallback(ImagePickerFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    // kind 0: a picked image uri, otherwise the result of taking a photo
    @Override
    public final void onActivityResult(T result) {
        ImagePickerFragment fragment = this.fragment;
        switch (kind)
        {
            case 0: {
                Uri uri = (Uri) result;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null Uri means nothing was picked, and no coroutine is started.
                if (uri != null) {
                    ArrayList uris = new ArrayList<>(1);
                    uris.add(uri);
                    ImagePickerViewModel viewModel = fragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vm");
                        throw null;
                    }
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, continuation) -> ImportPickedUrisTaskKt.importPickedUris(viewModel, uris, continuation));
                }
                break;
            }
            default: {
                boolean taken = (Boolean) result;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (taken) {
                    // The capture result carries only a Boolean, so the photo's location comes
                    // from ImageFiles.pendingPath. That path must be set before the capture; when it
                    // is null, nothing is started.
                    String photoPath = ImageFiles.pendingPath;
                    if (photoPath != null) {
                        Uri uri = fragment.toUri(photoPath);
                        ArrayList uris = new ArrayList<>(1);
                        uris.add(uri);
                        ImagePickerViewModel viewModel = fragment.viewModel;
                        if (viewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("vm");
                            throw null;
                        }
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, continuation) -> ImportPickedUrisTaskKt.importPickedUris(viewModel, uris, continuation));
                    }
                }
                break;
            }
        }

    }

}
