/*
 * Drives the photo-read permission flow through Robolectric and checks what the app does after
 * each refusal. A click on the pick-a-photo button makes the app launch the system permission
 * request as an activity for result. answer() checks that request and feeds back a grant or a
 * refusal. dialog() finds the shown confirmation dialog by its tag, and pressOk() clicks its
 * button. Each helper drains the main looper so the app's callbacks have run before the next
 * assertion. PickPhotoTest and RefineMaskTest reuse these helpers.
 */
package com.pellania.portraitmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import app.resize.MessageDialogFragment;
import com.pellania.portraitmode.ui.fragments.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PermissionRefusedTest {
    /** Answers the system's permission screen, which the app started, as the system does. */
    static void answer(MainActivity activity, int result) {
        // Pops the next intent the activity started for a result; if the app started none, this is
        // null and reading its intent throws.
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        assertEquals(PickPhotoTest.READ, ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]);
        // The reply carries the names and results arrays in matching order. A refusal still comes
        // back as RESULT_OK and only the results array says denied.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[] {PickPhotoTest.READ})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {result}));
        // The result is handled through the main looper, so without this idle the dialog would not
        // exist yet when the caller checks for it.
        ShadowLooper.idleMainLooper();
    }

    static MessageDialogFragment dialog(MainActivity activity) {
        MessageDialogFragment dialog = (MessageDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("ConfirmationDialog");
        // Fails unless the fragment is both present under that tag and visible, so a dismissed
        // dialog still held by the manager does not pass.
        assertEquals(true, dialog != null && dialog.isVisible());
        return dialog;
    }

    static void pressOk(MainActivity activity, MessageDialogFragment dialog) {
        // Idling afterwards lets the click handler and the dialog's dismissal run before the
        // caller looks at the result.
        dialog.requireView().findViewById(0x7f0a0207).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void refusalsShowTheRationaleThenTheDialogThatOpensTheAppSettings() {
        MainActivity activity = Robo.start().get();
        // With the rationale flag set, the first refusal must lead to the rationale dialog instead
        // of the settings offer.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(PickPhotoTest.READ, true);

        activity.findViewById(R.id.but_pick_a_photo).performClick();
        answer(activity, PackageManager.PERMISSION_DENIED);
        MessageDialogFragment rationale = dialog(activity);
        assertEquals(activity.getString(2132017353), rationale.messageText);
        // Pressing OK on the rationale makes the app ask again, which is the request that the next
        // answer() call replies to.
        pressOk(activity, rationale);

        // Asked again; after this second refusal the system shows no rationale any more.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(PickPhotoTest.READ, false);
        answer(activity, PackageManager.PERMISSION_DENIED);
        // After a refusal with no rationale the app shows nothing at once; the settings offer
        // waits for the next pick.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ConfirmationDialog"));

        // The next pick does not ask the system again: it offers the app settings.
        activity.findViewById(R.id.but_pick_a_photo).performClick();
        ShadowLooper.idleMainLooper();
        // Null proves that this pick started no new permission request.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        MessageDialogFragment settings = dialog(activity);
        assertEquals(activity.getString(R.string.perm_permanently_denied), settings.messageText);
        pressOk(activity, settings);
        // The settings screen is opened with a plain start, not for a result, so it is read from
        // the plain started-activity queue.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", opened.getAction());
        assertEquals(Uri.fromParts("package", activity.getPackageName(), null), opened.getData());
        assertEquals(true, Robo.screen(activity) instanceof MainFragment);
    }
}
