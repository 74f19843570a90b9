/*
 * Holds references to views of the main activity layout, so callers reach them by field instead of
 * looking them up by id. The constructor stores each argument in the matching field unchanged and
 * checks nothing, so a null argument stays null. Every field is final, so a binding keeps the same
 * views for its lifetime.
 */
package com.pellania.portraitmode.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.navigation.NavigationView;
import com.pellania.portraitmode.views.ProgressCircle;

/**
 * The views of layout activity_main that MainActivity and the ad callbacks use.
 */
public final class ActivityMainBinding {
    /**
     * root and drawerLayout share a type but come from separate arguments, so they are the same
     * object only if the caller passes one view for both.
     */
    public final DrawerLayout root;
    public final LinearLayout adContainer;
    public final DrawerLayout drawerLayout;
    public final FragmentContainerView navHostFragmentContentMain;
    public final NavigationView navView;
    /**
     * pleaseWaitButton, pleaseWaitText, pleaseWaitProgress and pleaseWaitScreen are separate
     * fields, so each can be shown, hidden or updated on its own.
     */
    public final AppCompatButton pleaseWaitButton;
    public final TextView pleaseWaitText;
    public final ProgressCircle pleaseWaitProgress;
    public final ConstraintLayout pleaseWaitScreen;
    public final Toolbar toolbar;

    public ActivityMainBinding(DrawerLayout root, LinearLayout adContainer, DrawerLayout drawerLayout,
            FragmentContainerView navHostFragmentContentMain, NavigationView navView,
            AppCompatButton pleaseWaitButton, TextView pleaseWaitText, ProgressCircle pleaseWaitProgress,
            ConstraintLayout pleaseWaitScreen, Toolbar toolbar) {
        this.root = root;
        this.adContainer = adContainer;
        this.drawerLayout = drawerLayout;
        this.navHostFragmentContentMain = navHostFragmentContentMain;
        this.navView = navView;
        this.pleaseWaitButton = pleaseWaitButton;
        this.pleaseWaitText = pleaseWaitText;
        this.pleaseWaitProgress = pleaseWaitProgress;
        this.pleaseWaitScreen = pleaseWaitScreen;
        this.toolbar = toolbar;
    }
}
