/*
 * A DialogFragment that inflates dialog_project_name and wraps its views in a ProjectNameBinding.
 * onViewCreated prefills the input and routes OK and Cancel through ClickRouter. The binding
 * exists only between onCreateView and onDestroyView.
 */
package dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.resize.ClickRouter;
import app.resize.ValueSyncWatcher;

import com.pellania.portraitmode.R;

import com.pellania.portraitmode.databinding.ProjectNameBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Asks for a name, starting from defaultName: a new project's name, or the new name of a project
 * or an image. OK with a non-empty name passes it to onResult and closes the dialog.
 */
public final class ProjectNameDialog extends DialogFragment {
    /**
     * Set defaultName and onResult before the dialog is shown; OK with a valid name calls onResult
     * directly.
     */
    public String defaultName;
    public Function1 onResult;
    public ProjectNameBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_project_name, container, false);
        // The layout's root view must be a LinearLayout for this cast.
        binding = new ProjectNameBinding((LinearLayout) view, view.findViewById(R.id.cancelButton),
                view.findViewById(R.id.nameInput), view.findViewById(R.id.applyButton));
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        binding.input.setText(defaultName);
        binding.input.addTextChangedListener(new ValueSyncWatcher(this, 2));
        binding.ok.setOnClickListener(new ClickRouter(4, v -> {
            // The text is trimmed, so "  Trip  " is passed as "Trip" and a name made only of
            // spaces counts as empty.
            String name = binding.input.getText().toString().trim();
            if (name.isEmpty()) {
                // An empty name puts an error on the field and leaves the dialog open.
                binding.input.setError(getString(R.string.resize_dialog_name_empty));
            } else {
                onResult.invoke(name);
                dismiss();
            }
            return Unit.INSTANCE;
        }));
        binding.cancel.setOnClickListener(new ClickRouter(5, v -> {
            dismiss();
            return Unit.INSTANCE;
        }));
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the destroyed view be freed; the next onCreateView builds a
        // new one.
        binding = null;
    }
}
