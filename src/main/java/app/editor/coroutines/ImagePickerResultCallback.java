package app.editor.coroutines;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import app.imaging.ImageFiles;
import com.pellania.portraitmode.ui.fragments.ImagePickerFragment;

import java.util.ArrayList;

/**
 * Handles two activity results for ImagePickerFragment. Each path wraps a single Uri in a
 * one-element list and starts PickedUrisCoroutine on the fragment's view model.
 */
public final class ImagePickerResultCallback implements ActivityResultCallback {
    public final int kind;
    public final ImagePickerFragment fragment;

    public ImagePickerResultCallback(ImagePickerFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    // kind 0: a picked image uri, otherwise the result of taking a photo
    @Override
    public final void onActivityResult(Object o) {
        ImagePickerFragment fragment = this.fragment;
        switch (kind)
        {
            case 0: {
                Uri uri = (Uri) o;
                int marker = ImagePickerFragment.staticMarker;
                F2.a_2.h(fragment, "this$0");
                // A null Uri means nothing was picked, and no coroutine is started.
                if (uri != null) {
                    ArrayList uris = new ArrayList<>(1);
                    uris.add(uri);
                    ProjectsViewModel viewModel = fragment.viewModel;
                    if (viewModel == null) {
                        F2.a_2.z("vm");
                        throw null;
                    }
                    app.util.E_2.b(i2.x_2.r(viewModel), null, new PickedUrisCoroutine(viewModel, uris, null), 3);
                }
                break;
            }
            default: {
                boolean taken = (Boolean) o;
                int marker = ImagePickerFragment.staticMarker;
                F2.a_2.h(fragment, "this$0");
                if (taken) {
                    // The capture result carries only a Boolean, so the photo's location comes
                    // from ImageFiles.photoPath. That path must be set before the capture; when it
                    // is null, nothing is started.
                    String photoPath = ImageFiles.photoPath;
                    if (photoPath != null) {
                        Uri uri = fragment.toUri(photoPath);
                        ArrayList uris = new ArrayList<>(1);
                        uris.add(uri);
                        ProjectsViewModel viewModel = fragment.viewModel;
                        if (viewModel == null) {
                            F2.a_2.z("vm");
                            throw null;
                        }
                        app.util.E_2.b(i2.x_2.r(viewModel), null, new PickedUrisCoroutine(viewModel, uris, null), 3);
                    }
                }
                break;
            }
        }

    }

}
