/*
 * Holds the views of the name dialog. ProjectNameDialog builds it from the ids cancelButton,
 * nameInput and applyButton, so ok is the apply button and input holds the typed name.
 */
package com.pellania.portraitmode.databinding;

import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The views of the name dialog layout.
 */
public final class ProjectNameBinding {
    public final LinearLayout root;
    public final AppCompatButton cancel;
    public final EditText input;
    public final AppCompatButton ok;

    public ProjectNameBinding(LinearLayout root, AppCompatButton cancel, EditText input, AppCompatButton ok) {
        this.root = root;
        this.cancel = cancel;
        this.input = input;
        this.ok = ok;
    }
}
