/*
 * Holds the four view references in final fields, set once from the constructor in argument order,
 * so a binding keeps pointing at the same views for its lifetime.
 */
package com.pellania.portraitmode.databinding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;

/** The views of the result screen layout (fragment_drawing). */
public final class DrawingBinding {
    public final ScrollView root;
    public final Button button;
    public final ImageButton imageButton;
    public final ImageView imageView;

    public DrawingBinding(ScrollView root, Button button, ImageButton imageButton, ImageView imageView) {
        this.root = root;
        this.button = button;
        this.imageButton = imageButton;
        this.imageView = imageView;
    }
}
