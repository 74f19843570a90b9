/*
 * Checks that an editing session survives the system ending the process. The activity is opened
 * from a share intent, blurred at radius 6 and saved as a project. The ruler then moves the radius
 * to 10 without confirming, so only the saved instance state carries that value. The activity goes
 * through pause, stop, state save and destroy, the static image cache is cleared, and a new
 * activity is set up from the saved Bundle. The restored screen, project title, photo, mask,
 * radius and rendered output must all match what was there before.
 */
package com.pellania.portraitmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.pellania.portraitmode.ui.fragments.MainFragment;
import com.pellania.portraitmode.views.Ruler;

import app.imaging.EditorViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RestoreSessionTest {
    @Test
    public void leavingAndStartingAgainBringsBackThePhotoTheMaskTheRadiusAndTheProject() throws Exception {
        // setup() runs create, start and resume with the share intent, so the photo opens without
        // the picker.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, BlurBackgroundTest.shareIntent()).setup();
        MainActivity activity = controller.get();
        PickPhotoTest.assertOpened(activity, BlurBackgroundTest.PHOTO);
        activity.findViewById(R.id.but_blur_bg).performClick();
        BlurBackgroundTest.settled(activity, "the blurred background", 6f);
        SaveProjectTest.saveAs(activity, "Beach"); // the open project; the save writes the mask too

        // The ruler moves the radius to 10 without "done", so only the session knows it.
        shadowOf(activity).clickMenuItem(R.id.action_blur_radius);
        Ruler ruler = activity.findViewById(R.id.ruler);
        // Waits until the ruler is shown and its pendingTasks list is empty before dragging on it.
        Robo.waitFor("the ruler", () -> ruler.getVisibility() == View.VISIBLE && ruler.pendingTasks.isEmpty());
        float x = ruler.getWidth() / 2f;
        // 32 dp converted to pixels with the screen density; moving four such steps left takes the
        // radius from 6 to 10, as the next wait checks.
        float step = 32 * activity.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x - 4 * step, 20, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x - 4 * step, 20, 0));
        BlurBackgroundTest.settled(activity, "radius 10", 10f);
        // Copied before the restart, so they can be compared with what the new activity rebuilds.
        Bitmap mask = activity.getEditorViewModel().paintLayers.strokeMask.copy(Bitmap.Config.ALPHA_8, false);
        Bitmap shown = BlurBackgroundTest.output(activity);

        // The system stops the app and ends its process; later it starts the activity again from its saved state.
        Bundle state = new Bundle();
        // The state is saved after stop and before destroy, in the order the system uses when it
        // ends the process.
        controller.pause().stop().saveInstanceState(state).destroy();
        // Clears the static cache that would otherwise outlive the activity, so the photo must be
        // loaded again as in a new process.
        EditorViewModel.cachedImage = null;
        // No intent this time: everything must come from the Bundle and from what the app wrote to
        // storage.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup(state).get();
        // The layers, the blur and the hidden overlay are restored by background work, so they are
        // waited for together.
        Robo.waitFor("the restored editor", () -> again.getEditorViewModel().paintLayers != null
                && again.getEditorViewModel().blurEffect != null
                && again.findViewById(R.id.please_wait_screen).getVisibility() == View.GONE);
        assertEquals(Integer.valueOf(1), ((MainFragment) Robo.screen(again)).vm.selection.getValue());
        assertEquals("Beach", again.getEditorViewModel().currentProject.title);
        assertEquals("Beach", again.getSupportActionBar().getTitle().toString());
        assertTrue(EditorViewModel.cachedImage.original.sameAs(BlurBackgroundTest.PHOTO));
        assertTrue(again.getEditorViewModel().paintLayers.strokeMask.sameAs(mask));
        assertEquals(10f, again.getEditorViewModel().blurEffect.radius, 0f);
        assertTrue(BlurBackgroundTest.output(again).sameAs(shown));
        Robo.snapshot(again, "restored");
    }
}
