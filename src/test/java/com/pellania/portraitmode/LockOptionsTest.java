/*
 * Checks the screen rotation option: the app starts locked, and choosing the option in the
 * drawer's "ScreenRotationDialog" switches to sensor orientation, shows a toast and stores false
 * under "stk_los". A new activity started after the first is destroyed must read that stored value
 * and start in sensor orientation.
 */
package com.pellania.portraitmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.pm.ActivityInfo;
import android.preference.PreferenceManager;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockOptionsTest {
    @Test
    public void unlockingRotationIsAppliedToldAndKeptAcrossARestart() {
        ActivityController<MainActivity> controller = Robo.start();
        MainActivity activity = controller.get();
        // A fresh start requests a locked orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, activity.getRequestedOrientation());

        NavigationView drawer = activity.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(0x7f0a01ef, 0);
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("ScreenRotationDialog");
        // The option's view is found in the dialog's window and clicked directly.
        dialog.getDialog().findViewById(0x7f0a02df).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
        assertEquals(activity.getString(R.string.landscape_orientation_disabled), ShadowToast.getTextOfLatestToast());
        // The read defaults to true, so false can only come from a stored value.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("stk_los", true));

        // The first activity is torn down before the second starts, so only the stored preference
        // can carry the choice over.
        controller.pause().stop().destroy();
        MainActivity restarted = Robo.start().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, restarted.getRequestedOrientation());
    }
}
