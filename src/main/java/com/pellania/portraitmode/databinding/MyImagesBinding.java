/*
 * Holds the three views of the My images screen, each set once by the constructor. ImagesObserver
 * sets emptyText's message and visibility from every list it receives.
 */
package com.pellania.portraitmode.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The views of the My images layout (fragment_my_images). */
public final class MyImagesBinding {
    public final FrameLayout root;
    /** The message shown when there is no image or no match. */
    public final TextView emptyText;
    public final RecyclerView recyclerView;

    public MyImagesBinding(FrameLayout root, TextView emptyText, RecyclerView recyclerView) {
        this.root = root;
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
    }
}
