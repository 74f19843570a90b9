/*
 * Shows one previously chosen image. onViewCreated reads a content URI from preferences and
 * resolves it to a PhotoItem through the content resolver. It then loads the image with Glide and
 * gives the button, the share button and the image one shared click listener. onCreateView binds
 * the views that onViewCreated uses, and onDestroyView clears that binding. onResume either leaves
 * the screen when the activity's resultShown flag is set, or sets the static AppOpenAdManager
 * flags and asks the activity for an interstitial.
 */
package com.pellania.portraitmode.ui.fragments;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.pellania.portraitmode.MainActivity;
import com.pellania.portraitmode.R;

import androidx.appcompat.app.ActionBar;
import com.pellania.portraitmode.SideEffectRunnable;
import androidx.navigation.fragment.NavHostFragment;

import androidx.viewbinding.ViewBindings;

import ads.AppOpenAdManager;

import app.encoding.Prefs;

import kotlin.jvm.internal.Intrinsics;

import app.imaging.PhotoItem;

import com.pellania.portraitmode.databinding.DrawingBinding;

import app.editor.coroutines.BaseFragment;
import app.editor.coroutines.ImageQueries;

public final class DrawingFragment extends BaseFragment {
    
    /**
     * Resolved in onViewCreated. It is null when no URI is stored, the query returns no row or any
     * step throws, and share and view taps then do nothing.
     */
    public PhotoItem selectedItem;

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is usable only while the view
     * exists.
     */
    public DrawingBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_drawing, container, false);
        // createdView holds the ID being looked up, so the exception names the first missing view;
        // for example, if the button is found but imageButton is absent, it reports
        // R.id.imageButton.
        int createdView = R.id.button;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.button);
        if (button != null) {
            createdView = R.id.imageButton;
            ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.imageButton);
            if (imageButton != null) {
                createdView = R.id.imageView;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.imageView);
                if (imageView != null) {
                    // The root view is cast to ScrollView, so the layout's root must be one.
                    this.binding = new DrawingBinding((ScrollView) view, button, imageButton, imageView);
                    return view;
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(createdView)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // With the result already shown, the screen closes and maybeShowInterstitial is not called.
        // Otherwise the request flag is set before it is called.
        if (this.getMainActivity().resultShown) {
            AppOpenAdManager.resetSkipOnStop = true;
            NavHostFragment.findNavController(this).navigateUp();
        } else {
            AppOpenAdManager.resetSkipOnStop = false;
            AppOpenAdManager.skipNextAd = true;
            this.getMainActivity().maybeShowInterstitial();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        SharedPreferences sp = Prefs.getPrefs(this.getMainActivity().getApplicationContext());
        // The stored string is parsed as a URI, and the first row of a query against it becomes
        // the item.
        String uri = sp.getString("key_eiu",null);
        PhotoItem item;
        if (uri!=null) {
            Uri uri2 = Uri.parse(uri);
            try {
                MainActivity activity = this.getMainActivity();
                Cursor cursor = activity.getContentResolver().query(uri2, ImageQueries.projection, null, null, null);
                if (cursor != null) {
                    try {
                        // moveToFirst returns false on an empty cursor, which gives a null item.
                        // The finally block closes the cursor even if building the item throws.
                        item = cursor.moveToFirst()?ImageQueries.photoItem(activity,cursor):null;
                    } finally {
                        cursor.close();
                    }
                } else {
                    item = null;
                }
            } catch (Exception e) {
                // Any exception from the query or from building the item leaves the screen with no
                // item instead of failing.
                item = null;
            }
        }else{
            item = null;
        }
        this.selectedItem = item;

        final DrawingFragment listener = this;
        // One listener instance serves all three clickable views.
        // The button closes the screen (after an interstitial when one is loaded), the image
        // button shares the image and the image opens it in a viewer.
        View.OnClickListener onClick = v -> {
            if (v.getId() == R.id.button) {
                new SideEffectRunnable(listener, 6).run();
            } else if (listener.selectedItem != null) {
                if (v.getId() == R.id.imageButton) {
                    listener.getMainActivity().shareImage(listener.selectedItem);
                } else {
                    listener.getMainActivity().viewImage(listener.selectedItem);
                }
            }
        };

        RequestManager requestManager = Glide.with(this);
        RequestBuilder requestBuilder = requestManager
                .load(this.selectedItem != null ? this.selectedItem.buildUri() : null)
                .transition(DrawableTransitionOptions.withCrossFade());
        requestBuilder.into(this.binding.imageView);

        this.binding.button.setOnClickListener(onClick);
        this.binding.imageButton.setOnClickListener(onClick);
        this.binding.imageView.setOnClickListener(onClick);

        ActionBar actionBar = this.getMainActivity().getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        if (this.selectedItem != null) {
            // The title changes only when an item was found; otherwise the current title stays.
            this.getMainActivity().setTitle(this.selectedItem.label);
        }

    }
    
    @Override
    public final void navigateBack() {}

}
