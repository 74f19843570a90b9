/*
 * Keeps final references to the picker's root, its four source buttons and their container, each
 * copied unchanged from the constructor in argument order.
 */
package com.pellania.portraitmode.databinding;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

/** The views of the image picker layout (fragment_image_picker). */
public final class ImagePickerBinding {
    public final ConstraintLayout root;
    /**
     * Each source button is its own field, so a click handler can be set for each source.
     */
    public final Button butCamera;
    public final Button butGallery;
    public final Button butFromGooglePhotos;
    public final Button butFromOthers;
    /** quick_access_layout, the box holding the buttons; dimmed while an import runs. */
    public final LinearLayout container;

    public ImagePickerBinding(ConstraintLayout root, Button butCamera, Button butGallery, Button butFromGooglePhotos,
            Button butFromOthers, LinearLayout container) {
        this.root = root;
        this.butCamera = butCamera;
        this.butGallery = butGallery;
        this.butFromGooglePhotos = butFromGooglePhotos;
        this.butFromOthers = butFromOthers;
        this.container = container;
    }
}
