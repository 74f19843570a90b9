/*
 * Text watcher shared by two dialogs, with the mode picking both the behaviour and the expected
 * dialog type. Modes 0 and 1 keep the width and height fields of a ResizeDialogFragment in its
 * aspect ratio, writing only to the field that lacks focus. Any other mode clears the input error
 * of a ProjectNameDialog. Only onTextChanged does work, and a mode paired with the wrong dialog
 * type fails with a ClassCastException on the first change.
 */
package app.resize;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.pellania.portraitmode.databinding.ResizeDialogBinding;

import com.pellania.portraitmode.databinding.ProjectNameBinding;

import dialogs.ProjectNameDialog;

import kotlin.jvm.internal.Intrinsics;

public final class ValueSyncWatcher implements TextWatcher {
    public final int mode;
    public final DialogFragment dialog;

    public ValueSyncWatcher(DialogFragment dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    /**
     * Only onTextChanged reacts; this callback and the next do nothing.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        int mode = this.mode;
        DialogFragment dialog = this.dialog;

        switch (mode) {

            // Width changed: keep the height in proportion while the ratio is locked.
            case 0: {
                ResizeDialogFragment resizeDialogFragment = (ResizeDialogFragment)dialog;
                // updatingFields stays true until onViewStateRestored runs, so the initial filling of
                // the fields is not synced.
                if (resizeDialogFragment.updatingFields) return;
                // With the ratio unlocked the two fields are edited independently.
                if (!resizeDialogFragment.ratioLocked) return;
                
                try {
                    int value = Integer.parseInt(String.valueOf(charSequence));
                    // The cast truncates toward zero: with scale 1.5, width 300 gives height 200,
                    // and width 301 gives 200 too.
                    value = (int) (value / resizeDialogFragment.scale);

                    ResizeDialogBinding binding = resizeDialogFragment.binding;
                    Intrinsics.checkNotNull(binding);

                    // The focus check ends the echo: writing height fires the height watcher,
                    // which sees width focused and leaves width alone.
                    if (!binding.height.hasFocus()) {
                        binding = resizeDialogFragment.binding;
                        Intrinsics.checkNotNull(binding);

                        binding.height.setText(String.valueOf(value));
                    }
                }
                catch (Exception ignored) {
                    // Empty text, non-digits or a number beyond int range land here and clear the
                    // other field. That clear fires the other watcher, whose parse of "" also
                    // fails, and focus again stops it.
                    ResizeDialogBinding binding = resizeDialogFragment.binding;
                    Intrinsics.checkNotNull(binding);
                        
                    if (!binding.height.hasFocus()) {
                        binding = resizeDialogFragment.binding;
                        Intrinsics.checkNotNull(binding);
    
                        binding.height.setText("");
                    }
                }
                return;
            }
            // Height changed: keep the width in proportion while the ratio is locked.
            case 1: {
                ResizeDialogFragment resizeDialogFragment = (ResizeDialogFragment)dialog;
                if (resizeDialogFragment.updatingFields) return;
                if (!resizeDialogFragment.ratioLocked) return;
                
                try {
                    int value = Integer.parseInt(String.valueOf(charSequence));
                    // With scale 1.5, height 200 gives width 300; the result truncates as in mode
                    // 0.
                    value = (int) (value * resizeDialogFragment.scale);

                    ResizeDialogBinding binding = resizeDialogFragment.binding;
                    Intrinsics.checkNotNull(binding);

                    if (!binding.width.hasFocus()) {
                        binding = resizeDialogFragment.binding;
                        Intrinsics.checkNotNull(binding);

                        binding.width.setText(String.valueOf(value));
                    }
                }
                catch (Exception ignored) {
                    ResizeDialogBinding binding = resizeDialogFragment.binding;
                    Intrinsics.checkNotNull(binding);
                        
                    if (!binding.width.hasFocus()) {
                        binding = resizeDialogFragment.binding;
                        Intrinsics.checkNotNull(binding);
    
                        binding.width.setText("");
                    }
                }
                return;
            }
        }
            // Any other mode expects a ProjectNameDialog. Non-empty text clears the input's error,
            // while empty text leaves it.
            if (charSequence == null || charSequence.length() <= 0) return;
            
            // The cast assumes the dialog given at construction is a ProjectNameDialog, and its
            // binding must still exist.
            ProjectNameBinding binding = ((ProjectNameDialog)dialog).binding;
            Intrinsics.checkNotNull(binding);
            
            binding.input.setError(null);
    }
}
