/*
 * Bundles final references to every editor view, copied into same-named fields with no checks, so
 * a null argument stays null. Eight parameters are ImageButton, three are ConstraintLayout and two
 * are SeekBar, so swapping two of the same type still compiles. Callers must therefore follow the
 * parameter order exactly.
 */
package com.pellania.portraitmode.databinding;

import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pellania.portraitmode.vac.RenderView;
import com.pellania.portraitmode.views.PreviewBall;
import com.pellania.portraitmode.views.Ruler;

/**
 * The views of the editor layout (MainFragment, layout fragment_main), in the order of its
 * constructor.
 */
public final class MainBinding {
    /**
     * A TextView, so it holds the radius as shown text, not as a number.
     */
    public final TextView blurRadius;
    public final ConstraintLayout bottomButtons;
    public final ImageButton butBlur;
    public final ImageButton butBlurBg;
    public final ImageButton butExport;
    public final ImageButton butMove;
    public final ImageButton butPickAPhoto;
    public final ImageButton butRubber;
    /**
     * Sits among the button fields, matching its place in the constructor rather than the top of
     * the list.
     */
    public final ConstraintLayout root;
    public final PreviewBall previewBall;
    public final RenderView renderView;
    public final Ruler ruler;
    public final SeekBar strokeOffsetSeekbar;
    public final ImageButton strokeWidthCancel;
    public final CheckBox strokeWidthCheckbox;
    /**
     * The container, seekbar, checkbox and the ok and cancel buttons of the stroke width controls
     * are separate fields, so the container and each control can be handled apart.
     */
    public final ConstraintLayout strokeWidthContainer;
    public final ImageButton strokeWidthOk;
    public final SeekBar strokeWidthSeekbar;

    public MainBinding(TextView blurRadius, ConstraintLayout bottomButtons, ImageButton butBlur,
            ImageButton butBlurBg, ImageButton butExport, ImageButton butMove, ImageButton butPickAPhoto,
            ImageButton butRubber, ConstraintLayout root, PreviewBall previewBall, RenderView renderView,
            Ruler ruler, SeekBar strokeOffsetSeekbar, ImageButton strokeWidthCancel,
            CheckBox strokeWidthCheckbox, ConstraintLayout strokeWidthContainer, ImageButton strokeWidthOk,
            SeekBar strokeWidthSeekbar) {
        this.blurRadius = blurRadius;
        this.bottomButtons = bottomButtons;
        this.butBlur = butBlur;
        this.butBlurBg = butBlurBg;
        this.butExport = butExport;
        this.butMove = butMove;
        this.butPickAPhoto = butPickAPhoto;
        this.butRubber = butRubber;
        this.root = root;
        this.previewBall = previewBall;
        this.renderView = renderView;
        this.ruler = ruler;
        this.strokeOffsetSeekbar = strokeOffsetSeekbar;
        this.strokeWidthCancel = strokeWidthCancel;
        this.strokeWidthCheckbox = strokeWidthCheckbox;
        this.strokeWidthContainer = strokeWidthContainer;
        this.strokeWidthOk = strokeWidthOk;
        this.strokeWidthSeekbar = strokeWidthSeekbar;
    }
}
