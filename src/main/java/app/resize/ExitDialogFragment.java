/*
 * Builds the exit confirmation as an AlertDialog from fields the caller sets before showing it.
 * onCreateDialog reads title, message and positive each time the dialog is created.
 */
package app.resize;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.pellania.portraitmode.R;

import kotlin.jvm.functions.Function0;

/**
 * Asks whether to leave the app. The positive answer runs success; cancel only closes the dialog.
 */
public final class ExitDialogFragment extends DialogFragment {
    public String title;
    public String message;
    public String positive;
    /**
     * Read when the positive button is tapped, not when the dialog is built.
     */
    public Function0 success;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, (dialog, which) -> success.invoke())
                .setNegativeButton(R.string.dialog_button_cancel, null)
                .create();
    }
}
