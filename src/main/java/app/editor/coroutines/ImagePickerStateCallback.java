/*
 * Turns status values from the image picker's view model into changes on the ImagePickerFragment's
 * screen. In mode 0 each value picks a screen state. While working, the container is dimmed and a
 * wait screen is shown. On failure a toast appears and the status is reset to idle. On completion
 * the selected name is handed to the editor view model and the fragment navigates back. Any other
 * mode treats the value as a progress number and forwards it to the activity only while the view
 * model's status is 1. The class is a one-argument Kotlin function, so it can be given wherever
 * such a callback is taken.
 */
package app.editor.coroutines;

import android.widget.LinearLayout;

import com.pellania.portraitmode.MainActivity;
import com.pellania.portraitmode.ui.fragments.ImagePickerFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ImagePickerStateCallback extends Lambda implements Function1 {
    public final int mode;
    public final ImagePickerFragment fragment;
    public ImagePickerStateCallback(ImagePickerFragment fragment, int mode) {
        super(1);
        this.mode = mode;
        this.fragment = fragment;
    }

    // status 1: working, 2: failed, 3: done, anything else: idle
    public final void onStatusChanged(Integer status) {
        ImagePickerFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                // The status is a boxed Integer and may be null; a null status matches none of the
                // first three checks and lands in the idle branch, which restores full opacity.
                if (status != null && status == 1) {
                    var binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ((LinearLayout) binding.container).setAlpha(0.3F);
                    MainActivity.showPleaseWaitScreen(fragment.getMainActivity());
                } else if (status != null && status == 2) {
                    fragment.getMainActivity().showSaveErrorToast();
                    ImagePickerViewModel viewModel = fragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vm");
                        throw null;
                    }

                    Integer idle = 0;
                    // After the failure toast the view model's status is written back to 0, so the
                    // failed value is not kept.
                    viewModel.status.setValue(idle);
                } else if (status != null && status == 3) {
                    ImagePickerViewModel viewModel = fragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vm");
                        throw null;
                    }

                    String name = viewModel.selectedName;
                    // selectedName must be set by the time the status reaches 3; if it is null,
                    // this throws before pendingStartup or currentPath is changed.
                    Intrinsics.checkNotNull(name);
                    // Both activity-side values are updated before navigateBack is called.
                    fragment.getMainActivity().pendingStartup = false;
                    fragment.getMainActivity().getEditorViewModel().currentPath = name;
                    fragment.navigateBack();
                } else {
                    var binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ((LinearLayout) binding.container).setAlpha(1.0F);
                    fragment.getMainActivity().hidePleaseWaitScreen();
                }
                break;
            default:
                ImagePickerViewModel viewModel = fragment.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vm");
                    throw null;
                }

                Integer current = viewModel.status.getValue();
                // Progress values are dropped unless the view model is currently working (status
                // 1).
                if (current != null && current == 1) {
                    MainActivity activity = fragment.getMainActivity();
                    // In this mode the argument is a progress value, and a null value throws here.
                    Intrinsics.checkNotNull(status);
                    activity.updateProgress(status);
                }
                break;
        }


    }

    @Override
    public Object invoke(Object value) {
        // The cast means an argument that is not an Integer fails with ClassCastException; Unit is
        // returned to meet Function1's contract.
        onStatusChanged((Integer) value);
        Unit unit = Unit.INSTANCE;
        return unit;
    }

}
