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

import com.applovin.mediation.nativeAds.a_2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.d_2;
import com.google.android.gms.internal.ads.uK;
import com.pellania.portraitmode.MainActivity;
import com.pellania.portraitmode.R;

import e1.DrawableTransitions;

import i2.LifecycleScopes;

import app.util.WindowCallbackBase;

import app.encoding.Prefs;

import F2.Intrinsics;

import app.imaging.PhotoItem;

import s3.Bindings;

import v3.ProjectDao;

import app.editor.coroutines.BaseFragment;
import app.editor.coroutines.ImageQueries;

/**
 * Shows the image whose URI is stored under "key_eiu". The button, image button and image view
 * share one click listener.
 */
public final class DrawingFragment extends BaseFragment {
    
    public static final int NONE = 0;
    public PhotoItem selectedItem;

    public ProjectDao binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.prepareView();
        View view = inflater.inflate(R.layout.fragment_drawing, container, false);
        // createdView tracks the ID being looked up, so the exception names the first missing
        // view.
        int createdView = R.id.button;
        Button button = (Button) LifecycleScopes.findChildViewById(R.id.button, view);
        if (button != null) {
            createdView = R.id.imageButton;
            ImageButton imageButton = (ImageButton) LifecycleScopes.findChildViewById(R.id.imageButton, view);
            if (imageButton != null) {
                createdView = R.id.imageView;
                ImageView imageView = (ImageView) LifecycleScopes.findChildViewById(R.id.imageView, view);
                if (imageView != null) {
                    // binding is set only here and cleared in onDestroyView. It is valid only
                    // while the view exists.
                    this.binding = new ProjectDao((ScrollView) view, button, imageButton, imageView);
                    ScrollView root = (ScrollView) view;
                    return (View) root;
                }
            }
        }

        // Reached when any of the three views is absent from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(createdView)));
    }

    @Override
    public final void onDestroyView() {
        this.mCalled = true;
        // Drops view references so the destroyed hierarchy is not retained.
        this.binding = null;
    }

    @Override
    public final void onResume() {
        this.mCalled = true;
        // On first launch maybeShowInterstitial is never called. Otherwise the request flag is set
        // before it is called.
        if (this.getMainActivity().firstLaunch) {
            Bindings.firstLaunch = true;
            d_2.g(this.getMainActivity()).o();
        } else {
            Bindings.firstLaunch = false;
            Bindings.interstitialRequested = true;
            this.getMainActivity().maybeShowInterstitial();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        SharedPreferences sp = Prefs.getPreferences(this.getMainActivity().getApplicationContext());
        // A missing key leaves selectedItem null, and the image load then gets a null model.
        String uri = (String)sp.getString("key_eiu",null);
        PhotoItem item;
        if (uri!=null) {
            Uri uri2 = Uri.parse(uri);
            // Any exception while querying or converting the row leaves item null instead of
            // crashing.
            try {
                String[] projection = ImageQueries.projection;
                MainActivity activity = this.getMainActivity();
                Uri queryUri = uri2;
                Cursor cursor = activity.getContentResolver().query(queryUri, ImageQueries.projection, null, null, null);
                if (cursor != null) {
                    // Only the first row is used; an empty cursor yields null.
                    item = cursor.moveToFirst()?uK.e(activity,cursor):null;
                    cursor.close();
                } else {
                    item = null;
                }
            } catch (Exception e) {
                item = null;
            }
        }else{
            item = null;
        }
        this.selectedItem = item;

        final DrawingFragment listener = this;
        // One listener instance serves all three clickable views.
        a_2 utils = new a_2(listener,7);

        RequestManager requestManager = Glide.with(this);
        RequestBuilder requestBuilder = new RequestBuilder(requestManager.glide, requestManager, Drawable.class, requestManager.context)
                .load(this.selectedItem != null ? this.selectedItem.buildUri() : null)
                .x(DrawableTransitions.create());
        // binding is non-null here because onViewCreated runs after onCreateView has set it.
        requestBuilder.into((ImageView) this.binding.imageView);

        ((Button) this.binding.button).setOnClickListener(utils);
        ((ImageButton) this.binding.imageButton).setOnClickListener(utils);
        ((ImageView) this.binding.imageView).setOnClickListener(utils);

        WindowCallbackBase actionBar = this.getMainActivity().getSupportActionBar();
        // There may be no support action bar, so home-as-up is disabled only when one exists.
        if (actionBar != null) {
            actionBar.setHomeAsUpEnabled(false);
        }

        // The title changes only when an item was loaded; otherwise the current title stays.
        if (this.selectedItem != null) {
            this.getMainActivity().setTitle(this.selectedItem.label);
        }

    }
    
    @Override
    public final void clearGlideCache() {}

}
