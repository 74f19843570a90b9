package com.google.android.gms.internal.ads;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of the resize dialog layout, in the order of their ids. The Java callers read the
 * fields by their binding letters; the getters name the views for the Kotlin callers.
 */
public final class P2_2 {
    public final ConstraintLayout a;
    /** cancel button */
    public final ImageButton b;
    /** format spinner */
    public final Spinner c;
    /** height field */
    public final EditText d;
    /** keep-ratio button */
    public final ImageButton e;
    public final ConstraintLayout f;
    /** apply button */
    public final ImageButton g;
    /** keep-original-size check box */
    public final CheckBox h;
    /** tutorial button */
    public final ImageButton i;
    /** file-name field */
    public final EditText j;
    /** width field */
    public final EditText k;

    public P2_2(ConstraintLayout root, ImageButton cancelButton, Spinner extensionSpinner, EditText height,
            ImageButton keepRatio, ConstraintLayout rootLayout, ImageButton applyButton, CheckBox checkBox,
            ImageButton tutorialButton, EditText fileName, EditText width) {
        this.a = root;
        this.b = cancelButton;
        this.c = extensionSpinner;
        this.d = height;
        this.e = keepRatio;
        this.f = rootLayout;
        this.g = applyButton;
        this.h = checkBox;
        this.i = tutorialButton;
        this.j = fileName;
        this.k = width;
    }

    public EditText getWidth() {
        return k;
    }

    public EditText getHeight() {
        return d;
    }

    public ImageButton getKeepRatio() {
        return e;
    }

    public EditText getFileName() {
        return j;
    }

    public CheckBox getCheckBox() {
        return h;
    }
}
