/*
 * Stores the root scroll view and the text view. The middle int is dropped, so only two references
 * outlive the constructor.
 */
package com.pellania.portraitmode.databinding;

import android.widget.ScrollView;
import android.widget.TextView;

/** The views of the help layout (fragment_help). The int argument is not used. */
public final class HelpBinding {
    public final ScrollView root;
    public final TextView textView;

    public HelpBinding(ScrollView root, int unused, TextView textView) {
        this.root = root;
        this.textView = textView;
    }
}
