/*
 * Holds final references to the message dialog's views, each copied unchanged from the constructor
 * in argument order.
 */
package com.pellania.portraitmode.databinding;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The views of the message dialog layout, in the order of their ids.
 */
public final class MessageDialogBinding {
    /**
     * root and rootLayout share the LinearLayout type and come from separate arguments, so they
     * are the same object only if the caller passes one view for both.
     */
    public final LinearLayout root;
    public final AppCompatButton cancel;
    public final CheckBox checkbox;
    public final TextView message;
    public final AppCompatButton ok;
    public final LinearLayout rootLayout;
    public final TextView title;

    public MessageDialogBinding(LinearLayout root, AppCompatButton cancel, CheckBox checkbox, TextView message,
            AppCompatButton ok, LinearLayout rootLayout, TextView title) {
        this.root = root;
        this.cancel = cancel;
        this.checkbox = checkbox;
        this.message = message;
        this.ok = ok;
        this.rootLayout = rootLayout;
        this.title = title;
    }
}
