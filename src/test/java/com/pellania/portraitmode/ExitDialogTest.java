/*
 * Checks that back on the editor opens the exit dialog, found by the tag "ExitWithAdDialog",
 * instead of closing, and that its positive button finishes the activity. The second test closes
 * an activity that has a shared photo open and starts a new one in the same process, which must
 * again ask on back. backAsks and dialog are the shared steps.
 */
package com.pellania.portraitmode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExitDialogTest {
    @Test
    public void backWithNothingLoadedAsksAndYesLeaves() {
        MainActivity activity = Robo.start().get();
        backAsks(activity);

        ((AlertDialog) dialog(activity).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's posted work runs only when the main looper idles; isFinishing is read after
        // that.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    /** The user closes the app with a photo open; started again in the same process, it has nothing loaded. */
    @Test
    public void startedAgainAfterClosingWithAPhotoItHasNothingLoaded() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                BlurBackgroundTest.shareIntent()).setup();
        PickPhotoTest.assertOpened(controller.get(), BlurBackgroundTest.PHOTO);
        // finish() comes before destroy so the activity ends as a user-closed one, not one
        // recreated by the system.
        controller.get().finish();
        controller.pause().stop().destroy();

        // The new activity gets no intent; static state of the same process is all that could
        // carry the old photo.
        backAsks(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    static void backAsks(MainActivity activity) {
        activity.onBackPressed();
        // The dialog fragment is committed asynchronously, so the looper idles before it is looked
        // up.
        ShadowLooper.idleMainLooper();
        assertTrue(dialog(activity).getDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    static DialogFragment dialog(MainActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ExitWithAdDialog");
    }
}
