/*
 * Robolectric tests of the background blur: a generated portrait is shared to MainActivity, "blur
 * background" is pressed, and the output bitmap is checked pixel by pixel, far from the person and
 * inside it. The helpers build on each other: shareIntent writes the photo and wraps it in an
 * ACTION_SEND intent, shared launches the activity with it and waits until the photo is open, and
 * blurred presses the button and waits through settled. ExportImageTest, MyImagesTest and
 * ExitDialogTest start from these helpers, so a change here changes what those tests begin with.
 */
package com.pellania.portraitmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import android.preference.PreferenceManager;

import com.pellania.portraitmode.ui.fragments.MainFragment;
import com.pellania.portraitmode.views.Ruler;

import app.imaging.EditorViewModel;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurBackgroundTest {
    /**
     * One bitmap serves every test and helper as the reference, so no test may draw on it;
     * assertOpened and the pixel checks compare against these exact pixels.
     */
    static final Bitmap PHOTO = Robo.portrait(240, 320);

    /** PHOTO shared to the app, as the framework hands it on. */
    static Intent shareIntent() throws Exception {
        // The PNG goes to "shared/person.png" under the cache directory, and the intent carries a
        // file Uri to it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared/person.png");
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(Robo.writePng(PHOTO, file)));
        // This copies EXTRA_STREAM into the intent's ClipData, as the platform does when an intent
        // is started; buildActivity hands the intent straight to the activity, so the copy is made
        // here.
        send.migrateExtraStreamToClipData(RuntimeEnvironment.getApplication());
        return send;
    }

    /** A shared photo opened in the editor, in the preview state. */
    static MainActivity shared() throws Exception {
        // setup() drives the activity through create, start and resume before the check runs.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, shareIntent()).setup().get();
        PickPhotoTest.assertOpened(activity, PHOTO);
        return activity;
    }

    /** The shared photo, then "blur background" pressed; returns when the blur is shown. */
    static MainActivity blurred() throws Exception {
        MainActivity activity = shared();
        activity.findViewById(R.id.but_blur_bg).performClick();
        // The first blur is expected at radius 6, the same radius the ruler test later returns to
        // with undo.
        settled(activity, "the blurred background", 6f);
        // A selection of 2 marks the blurred state; MainActivityStartTest shows 0 for the pick
        // state.
        assertEquals(Integer.valueOf(2), ((MainFragment) Robo.screen(activity)).vm.selection.getValue());
        return activity;
    }

    /** Waits until the editor shows the background blurred with the given radius, nothing running. */
    static void settled(MainActivity activity, String what, float radius) {
        // All conditions must hold together: the effect exists with the asked radius, the fragment
        // reports no blur work, the wait screen is gone and the stroke mask is empty at (4, 4).
        // Only then does the output read next belong to this radius with nothing still pending.
        Robo.waitFor(what, () -> activity.getEditorViewModel().blurEffect != null
                && activity.getEditorViewModel().blurEffect.radius == radius && !((MainFragment) Robo.screen(activity)).getBlurBusy()
                && activity.findViewById(R.id.please_wait_screen).getVisibility() == View.GONE
                && activity.getEditorViewModel().paintLayers.strokeMask.getPixel(4, 4) == 0);
    }

    static Bitmap output(MainActivity activity) {
        // A copy is returned so the compared bitmap no longer follows the editor; the undo and
        // redo checks compare these copies with sameAs.
        return activity.getEditorViewModel().paintLayers.outputBitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    @Test
    public void blurBackgroundBlursAllButThePerson() throws Exception {
        MainActivity activity = blurred();
        Bitmap shown = output(activity);
        Robo.snapshot(activity, "blurred");

        // Far from the person the stripes are blurred; just inside the person's edge, where the blurred
        // copy mixes in the stripes, the photo stays sharp.
        assertNotEquals(PHOTO.getPixel(4, 4), shown.getPixel(4, 4));
        // A second point, low on the left, must also differ from the photo.
        assertNotEquals(PHOTO.getPixel(30, 300), shown.getPixel(30, 300));
        // The working image already differs from the photo at (78, 176), so the blurred copy
        // reaches that pixel; the next check then proves the person's mask keeps the original
        // there.
        assertNotEquals(PHOTO.getPixel(78, 176), EditorViewModel.cachedImage.working.getPixel(78, 176));
        assertEquals(PHOTO.getPixel(78, 176), shown.getPixel(78, 176));
        // The middle of the person is unchanged.
        assertEquals(PHOTO.getPixel(120, 100), shown.getPixel(120, 100));
    }

    @Test
    public void theRulerChangesTheRadiusWithUndoAndRedo() throws Exception {
        MainActivity activity = blurred();
        Bitmap radius6 = output(activity);

        shadowOf(activity).clickMenuItem(R.id.action_blur_radius);
        Ruler ruler = activity.findViewById(R.id.ruler);
        // Waiting for an empty pendingTasks gives the ruler its laid-out width before x is taken
        // from it.
        Robo.waitFor("the ruler", () -> ruler.getVisibility() == View.VISIBLE && ruler.pendingTasks.isEmpty());
        // Drag the scale four steps (32 dp each) to the left: 6 becomes 10.
        float x = ruler.getWidth() / 2f;
        // One step in pixels is 32 dp times the screen density; at density 2 a step is 64 px, and
        // four steps move the finger 256 px.
        float step = 32 * activity.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // DOWN, MOVE and UP share the down time t and are one second apart, all at y = 20 inside
        // the ruler.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x - 4 * step, 20, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x - 4 * step, 20, 0));
        settled(activity, "radius 10", 10f);
        Bitmap radius10 = output(activity);
        // The whole picture changes with the radius, while the person's pixel below stays as in
        // the photo.
        assertFalse(radius10.sameAs(radius6));
        assertEquals(PHOTO.getPixel(120, 100), radius10.getPixel(120, 100));

        shadowOf(activity).clickMenuItem(R.id.action_done);
        // Done stores the chosen radius under "key_br"; the default 0 in the read makes a missing
        // value fail.
        assertEquals(10, PreferenceManager.getDefaultSharedPreferences(activity).getInt("key_br", 0));

        // Undo must bring back the radius 6 output exactly, and the radius label must read "6"
        // again.
        shadowOf(activity).clickMenuItem(R.id.action_undo);
        settled(activity, "undo to radius 6", 6f);
        assertTrue(output(activity).sameAs(radius6));
        assertEquals("6", ((android.widget.TextView) activity.findViewById(R.id.blur_radius)).getText().toString());

        // Redo reapplies radius 10 and must give the same pixels as before the undo.
        shadowOf(activity).clickMenuItem(R.id.action_redo);
        settled(activity, "redo to radius 10", 10f);
        assertTrue(output(activity).sameAs(radius10));
        Robo.snapshot(activity, "radius10");
    }
}
