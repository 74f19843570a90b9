/*
 * Builds a RadioGroup from the flat options array, three ints per choice. The tapped choice is
 * reported through listener before the dialog closes.
 */
package app.resize;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import kotlin.jvm.functions.Function1;

/**
 * Two radio choices. options holds, for each, its radio id, label string and icon drawable. The
 * one whose id is selected starts checked; tapping a choice passes its id to listener and closes
 * the dialog.
 */
public final class OptionsDialogFragment extends DialogFragment {
    /**
     * Six slots hold two choices of {id, label, icon}; for example, indices 3, 4 and 5 are the
     * second choice.
     */
    public final int[] options = new int[6];
    public int selected;
    public Function1 listener;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        RadioGroup group = new RadioGroup(requireContext());
        for (int i = 0; i < options.length; i += 3) {
            RadioButton button = new RadioButton(requireContext());
            button.setId(options[i]);
            button.setText(options[i + 1]);
            // The icon goes in the right-hand slot, and 0 leaves the other sides without a
            // drawable.
            button.setCompoundDrawablesWithIntrinsicBounds(0, 0, options[i + 2], 0);
            button.setOnClickListener(v -> {
                listener.invoke(v.getId());
                dismiss();
            });
            group.addView(button);
        }
        // Runs after every button is added, so the group can find the button with that id.
        group.check(selected);
        return new AlertDialog.Builder(requireContext()).setView(group).create();
    }
}
