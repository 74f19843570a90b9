/*
 * Holds the views of the resize dialog as final fields, each set once by the constructor from the
 * argument with the same name.
 */
package com.pellania.portraitmode.databinding;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;

/** The views of the resize dialog layout (dialog_resize), in the order of their ids. */
public final class ResizeDialogBinding {
    public final ConstraintLayout root;
    public final ImageButton cancelButton;
    public final Spinner extensionSpinner;
    public final EditText height;
    public final ImageButton keepRatio;
    public final ConstraintLayout rootLayout;
    public final ImageButton applyButton;
    public final CheckBox keepOriginalSize;
    public final ImageButton tutorialButton;
    public final EditText fileName;
    public final EditText width;

    /**
     * Several parameters share a type: three EditTexts, four ImageButtons and two
     * ConstraintLayouts. An argument passed in the wrong position still compiles but binds the
     * wrong view, so keep the arguments in the same order as the fields.
     */
    public ResizeDialogBinding(ConstraintLayout root, ImageButton cancelButton, Spinner extensionSpinner, EditText height,
            ImageButton keepRatio, ConstraintLayout rootLayout, ImageButton applyButton, CheckBox keepOriginalSize,
            ImageButton tutorialButton, EditText fileName, EditText width) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.extensionSpinner = extensionSpinner;
        this.height = height;
        this.keepRatio = keepRatio;
        this.rootLayout = rootLayout;
        this.applyButton = applyButton;
        this.keepOriginalSize = keepOriginalSize;
        this.tutorialButton = tutorialButton;
        this.fileName = fileName;
        this.width = width;
    }
}
