/*
 * Collects an export size, format and file name in a dialog. The caller sets the public fields and
 * presenter before showing it. onCreateView inflates and binds the layout or throws naming a
 * missing view. onViewCreated either schedules a self-dismissal or fills the form and attaches the
 * text watchers, spinner listener and click listeners. onViewStateRestored then turns on width and
 * height syncing. validateInput checks one size field and returns an error message or null.
 */
package app.resize;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewbinding.ViewBindings;

import com.pellania.portraitmode.databinding.ResizeDialogBinding;

import com.pellania.portraitmode.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

import java.util.Random;

/**
 * Dialog for choosing output width, height, format and file name. It needs a presenter before
 * onViewCreated runs, or it dismisses itself.
 */
public final class ResizeDialogFragment extends DialogFragment {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Defaults apply when the caller sets nothing. scale is recomputed in onViewCreated from originalWidth and
     * originalHeight.
     */
    public int widthPx = 1000;
    public int heightPx = 1000;
    public String format = "png";
    public int originalWidth = 1000;
    public int originalHeight = 1000;
    public String widthInput = "";
    public String heightInput = "";
    /**
     * Null until onViewCreated fills in a generated name; a name set by the caller is kept.
     */
    public String fileName;
    /**
     * Read by ValueSyncWatcher as height = width / scale and width = height * scale.
     */
    public float scale = 1.0F;
    /**
     * ValueSyncWatcher syncs the two fields only while this is true.
     */
    public boolean ratioLocked = true;
    /**
     * Only checked for null in this file; null makes onViewCreated skip building the form.
     */
    public Function4<String, String, Integer, Integer, Unit> presenter;
    /**
     * Starts true so the text watchers ignore the fields while onViewCreated fills them.
     * onViewStateRestored sets it to false.
     */
    public boolean updatingFields = true;
    public ResizeDialogBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        View view = inflater.inflate(R.layout.dialog_resize, container, false);
        // missingId is advanced before each of the first four lookups. After the keepRatio lookup,
        // each failing branch sets its own id instead, so the error always names the view that was
        // not found.
        int missingId = R.id.cancelButton;
        ImageButton cancelButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.cancelButton);
        if (cancelButton != null) {
            missingId = R.id.extensionSpinner;
            Spinner formatSpinner = (Spinner) ViewBindings.findChildViewById(view, R.id.extensionSpinner);
            if (formatSpinner != null) {
                missingId = R.id.resizeHeight;
                EditText heightText = (EditText) ViewBindings.findChildViewById(view, R.id.resizeHeight);
                if (heightText != null) {
                    missingId = R.id.keepRatio;
                    ImageButton keepRatioButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.keepRatio);
                    if (keepRatioButton != null) {
                        // The root is cast before the remaining lookups, so the layout root must
                        // be a ConstraintLayout even if a later view is missing.
                        ConstraintLayout root = (ConstraintLayout) view;
                        ImageButton applyButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.applyButton);
                        if (applyButton != null) {
                            CheckBox keepOriginalSizeBox = (CheckBox) ViewBindings.findChildViewById(view, R.id.keepOriginalSize);
                            if (keepOriginalSizeBox != null) {
                                ImageButton tutorialButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.tutorialButton);
                                if (tutorialButton != null) {
                                    // The file name field is looked up under the dialogTitle id.
                                    EditText nameText = (EditText) ViewBindings.findChildViewById(view, R.id.dialogTitle);
                                    if (nameText != null) {
                                        EditText widthText = (EditText) ViewBindings.findChildViewById(view, R.id.resizeWidth);
                                        if (widthText != null) {
                                            this.binding = new ResizeDialogBinding(root, cancelButton, formatSpinner, heightText, keepRatioButton, root, applyButton, keepOriginalSizeBox, tutorialButton, nameText, widthText);
                                            Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");

                                            return root;
                                        }

                                        missingId = R.id.resizeWidth;
                                    } else {
                                        missingId = R.id.dialogTitle;
                                    }
                                } else {
                                    missingId = R.id.tutorialButton;
                                }
                            } else {
                                missingId = R.id.keepOriginalSize;
                            }
                        } else {
                            missingId = R.id.applyButton;
                        }
                    }
                }
            }
        }

        // Resolves the id to its resource name for the exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The binding lives only between onCreateView and onDestroyView. Every later access
        // asserts that it is non-null.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        if (this.presenter == null) {
            // Without a presenter there is nothing to resize, so the dialog dismisses itself.
            DismissContinuation dismiss = new DismissContinuation(this, null);
            // launchWhenResumed holds the dismissal until the fragment's lifecycle reaches the
            // resumed state.
            LifecycleOwnerKt.getLifecycleScope(this).launchWhenResumed(dismiss);
        } else {
            // Uses the original size, not widthPx and heightPx: 4000 by 3000 gives 1.333..., and
            // the defaults give 1.0. An originalHeight of 0 yields infinity, or NaN when both are
            // 0, since float division does not throw.
            this.scale = (float)this.originalWidth / (float)this.originalHeight;
            ResizeDialogBinding current = this.binding;
            Intrinsics.checkNotNull(current);
            // Position 0 is chosen only for exactly "jpg"; any other format, including the default
            // "png", selects position 1.
            current.extensionSpinner.setSelection(!Intrinsics.areEqual(this.format, "jpg") ? 1 : 0);
            if (this.fileName == null) {
                String prefix = this.requireContext().getResources().getString(R.string.export_file_prefix);
                Intrinsics.checkNotNullExpressionValue(prefix, "getString(...)");
                // The suffix ranges from 0 to 999999, giving names such as the resource prefix
                // followed by _48213.
                this.fileName = prefix + "_" + new Random().nextInt(1000000);
            }
            current = this.binding;
            Intrinsics.checkNotNull(current);
            current.fileName.setText(this.fileName);
            current = this.binding;
            Intrinsics.checkNotNull(current);
            // The fields are filled before the watchers are attached, so these setText calls do
            // not reach them.
            current.width.setText(String.valueOf(this.widthPx));
            current = this.binding;
            Intrinsics.checkNotNull(current);
            current.height.setText(String.valueOf(this.heightPx));
            current = this.binding;
            Intrinsics.checkNotNull(current);
            // Mode 0 watches width and updates height; mode 1 does the reverse.
            current.width.addTextChangedListener(new ValueSyncWatcher(this, 0));
            current = this.binding;
            Intrinsics.checkNotNull(current);
            current.height.addTextChangedListener(new ValueSyncWatcher(this, 1));
            current = this.binding;
            Intrinsics.checkNotNull(current);
            // Repaints the shown item's text on each selection.
            current.extensionSpinner.setOnItemSelectedListener(new SpinnerColorListener());
            // One listener with mode 0 serves four buttons; the keepOriginalSize box gets a
            // separate instance with mode 1.
            ResizeClickListener clickListener = new ResizeClickListener(this, 0);
            current = this.binding;
            Intrinsics.checkNotNull(current);
            current.cancelButton.setOnClickListener(clickListener);
            current = this.binding;
            Intrinsics.checkNotNull(current);
            current.applyButton.setOnClickListener(clickListener);
            current = this.binding;
            Intrinsics.checkNotNull(current);
            current.keepRatio.setOnClickListener(clickListener);
            current = this.binding;
            Intrinsics.checkNotNull(current);
            current.tutorialButton.setOnClickListener(clickListener);
            current = this.binding;
            Intrinsics.checkNotNull(current);
            current.keepOriginalSize.setOnClickListener(new ResizeClickListener(this, 1));
            Dialog dialog = this.getDialog();
            Window dialogWindow;
            if (dialog != null) {
                dialogWindow = dialog.getWindow();
            } else {
                dialogWindow = null;
            }

            // checkNotNull throws if the fragment has no dialog window, so this fragment must be
            // shown as a dialog.
            Intrinsics.checkNotNull(dialogWindow);
            dialogWindow.setBackgroundDrawableResource(R.drawable.dialog_background);
        }
    }

    @Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        // The base call restores saved view state, including the EditText contents, before the
        // flag is cleared, so restored text does not trigger syncing.
        super.onViewStateRestored(savedInstanceState);
        // The text watchers stay inactive until this point.
        this.updatingFields = false;
    }

    /**
     * Returns a message string for the first rule the text breaks, or null when it is a whole
     * number from 1 to max. For max 5000: "" gives field_empty, "0" or "-3" gives
     * value_not_positive, "6000" gives value_too_large with 5000, and "abc" or a number beyond int
     * range gives value_not_number because parseInt throws.
     */
    public final String validateInput(EditText input, int max) {
        String text = input.getText().toString();
        if (text.length() == 0) {
            return this.getString(R.string.field_empty);
        }
        try {
            int value = Integer.parseInt(text);
            if (value <= 0) {
                return this.getString(R.string.value_not_positive);
            }

            if (value > max) {
                Object[] args = new Object[]{max};
                return this.getString(R.string.value_too_large, args);
            }

            return null;
        } catch (Exception e) {
            return this.getString(R.string.value_not_number);
        }
    }
}
