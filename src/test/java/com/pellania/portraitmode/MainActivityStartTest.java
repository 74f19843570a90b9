/*
 * Starts MainActivity without an intent and checks its first state: the nav host shows
 * MainFragment in its pick state, with the pick button visible, the toolbar serving as action bar,
 * nine drawer items and "gdpr_obtained" stored as true.
 */
package com.pellania.portraitmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.navigation.NavigationView;
import com.pellania.portraitmode.ui.fragments.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityStartTest {
    @Test
    public void startShowsTheEditorInItsPickStateWithToolbarAndDrawer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the navigation graph attach its start destination before it is read.
        ShadowLooper.idleMainLooper();

        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_content_main);
        // The host's primary navigation fragment is the destination now shown.
        MainFragment editor = (MainFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertNotNull(editor);
        // Selection 0 is the pick state; BlurBackgroundTest shows 2 after blurring.
        assertEquals(Integer.valueOf(0), editor.vm.selection.getValue());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.but_pick_a_photo).getVisibility());

        Toolbar toolbar = activity.findViewById(0x7f0a02cb);
        // A title set on the action bar that reads back from this toolbar shows the toolbar is the
        // action bar.
        activity.getSupportActionBar().setTitle("Editor");
        assertEquals("Editor", toolbar.getTitle().toString());
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        assertEquals(9, drawer.getMenu().size());

        // The default false makes a missing value fail, so the start must have stored true.
        assertTrue(android.preference.PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("gdpr_obtained", false));
    }
}
