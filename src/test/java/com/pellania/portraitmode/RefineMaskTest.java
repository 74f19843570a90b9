/*
 * Tests mask editing in the editor, starting from the blurred states that BlurBackgroundTest
 * builds. drag() turns image coordinates into view coordinates through the view model's targetRect
 * and scale. It sends a full touch gesture and waits for the please-wait overlay to go. mask()
 * reads the alpha of the stroke mask at an image pixel, where 255 is fully painted and 0 is clear.
 * The tests cover a rubber stroke with undo, redo and clearing of the history, the refine state
 * reached from rotate_btn, and brush panel values that a new process must read back. Static
 * view-model fields outlive an activity, so newProcess() resets them after each test.
 */
package com.pellania.portraitmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import app.imaging.EditorViewModel;

import com.pellania.portraitmode.ui.fragments.MainFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RefineMaskTest {
    /**
     * The same source photo the blurred editor was made from, so the sharp pixels can be compared
     * to it exactly.
     */
    static final Bitmap PHOTO = BlurBackgroundTest.PHOTO;

    /** What a new process starts with: the strokes left the editor busy, the panel changed the brush. */
    @After
    public void newProcess() {
        // These are statics, so they survive into the next test in the same JVM. The test that
        // checks persistence also calls this to show that the stored values, not leftovers, are
        // read back.
        EditorViewModel.unsavedChanges = false;
        EditorViewModel.maskChanged = false;
        EditorViewModel.brushSize = 2.4f;
        EditorViewModel.brushSoftness = 0.4f;
    }

    /** Drags a finger over the editor along image row y, from x0 to x1, and waits for the stroke to be in. */
    static void drag(MainActivity activity, float x0, float x1, float y) {
        View view = activity.findViewById(R.id.render_view);
        // Copied at the start so every point of the gesture uses the same mapping, even if the
        // view model changes the rect while events come in.
        RectF rect = new RectF(activity.getEditorViewModel().targetRect);
        float scale = activity.getEditorViewModel().scale;
        long t = SystemClock.uptimeMillis();
        int action = MotionEvent.ACTION_DOWN;
        for (int i = 0; i <= 11; i++) {
            // Image x is interpolated in tenths and then scaled. For x0 10 and x1 230 at i 5 it is
            // 10 + 220 * 5 / 10 = 120. The min makes i 11 repeat the end point for the final
            // event.
            float x = rect.left + (x0 + (x1 - x0) * Math.min(i, 10) / 10) * scale;
            // Events are 20 ms apart on one down time, as one continuous gesture.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, x, rect.top + y * scale, 0));
            // The first event sent is DOWN and events 1 to 10 are MOVE, the last at x1. Event 11
            // is UP at the same point, so the stroke ends where it was drawn.
            action = i < 10 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
        }
        idle(activity);
    }

    static void idle(MainActivity activity) {
        Robo.waitFor("the editor to be idle", () -> activity.findViewById(R.id.please_wait_screen).getVisibility() == View.GONE);
    }

    static int mask(MainActivity activity, int x, int y) {
        // Alpha alone is read because only coverage matters; 255 is fully painted and 0 is
        // untouched.
        return Color.alpha(activity.getEditorViewModel().paintLayers.strokeMask.getPixel(x, y));
    }

    /** Along image row 40 the mask is opaque and the photo shows sharp. */
    static void assertSharpAlongTheStroke(MainActivity activity) {
        Bitmap shown = BlurBackgroundTest.output(activity);
        // Samples x 40, 80, 120, 160 and 200, all inside the 10 to 230 stroke, on its own row 40.
        for (int x = 40; x <= 200; x += 40) {
            assertEquals(255, mask(activity, x, 40));
            assertEquals(PHOTO.getPixel(x, 40), shown.getPixel(x, 40));
        }
    }

    @Test
    public void aRubberStrokeSharpensWhereItIsDrawnWithUndoAndRedo() throws Exception {
        MainActivity activity = BlurBackgroundTest.blurred();
        Bitmap blurred = BlurBackgroundTest.output(activity);
        // An ALPHA_8 copy taken before the stroke, so undo can be checked to bring back exactly
        // this mask.
        Bitmap mask = activity.getEditorViewModel().paintLayers.strokeMask.copy(Bitmap.Config.ALPHA_8, false);
        // Before the stroke this point is unpainted and blurred, so the later sharp result is
        // caused by the stroke.
        assertEquals(0, mask(activity, 120, 40));
        assertNotEquals(PHOTO.getPixel(120, 40), blurred.getPixel(120, 40));

        activity.findViewById(R.id.but_rubber).performClick();
        drag(activity, 10, 230, 40);
        assertSharpAlongTheStroke(activity);
        // Far from the stroke the background stays blurred.
        assertEquals(0, mask(activity, 20, 300));
        // Row 300 is far below the row 40 stroke, so it must still match the earlier blurred
        // output.
        assertEquals(blurred.getPixel(20, 300), BlurBackgroundTest.output(activity).getPixel(20, 300));
        Robo.snapshot(activity, "rubber");

        shadowOf(activity).clickMenuItem(R.id.action_undo);
        idle(activity);
        // Undo must restore both the mask and the rendered output exactly, not only approximately.
        assertTrue(activity.getEditorViewModel().paintLayers.strokeMask.sameAs(mask));
        assertTrue(BlurBackgroundTest.output(activity).sameAs(blurred));

        shadowOf(activity).clickMenuItem(R.id.action_redo);
        idle(activity);
        assertSharpAlongTheStroke(activity);

        // After the history is cleared, undoing a later stroke keeps the earlier one.
        shadowOf(activity).clickMenuItem(R.id.action_clear_history);
        ShadowLooper.idleMainLooper();
        // Clearing the history asks for confirmation; the dialog's OK button carries it out.
        PermissionRefusedTest.pressOk(activity, PermissionRefusedTest.dialog(activity));
        drag(activity, 10, 230, 310);
        assertEquals(255, mask(activity, 120, 310));
        shadowOf(activity).clickMenuItem(R.id.action_undo);
        idle(activity);
        // Undo now removes only the stroke on row 310, and the row 40 stroke from before the clear
        // stays.
        assertEquals(0, mask(activity, 120, 310));
        assertSharpAlongTheStroke(activity);
    }

    @Test
    public void cutOutEntersTheRefineStateWhereTheRubberCutsThePhotoOut() throws Exception {
        MainActivity activity = BlurBackgroundTest.shared();
        MainFragment editor = (MainFragment) Robo.screen(activity);
        activity.findViewById(R.id.rotate_btn).performClick();
        // A click on rotate_btn must lead to selection 3; the wait covers the change being posted.
        Robo.waitFor("the refine state", () -> Integer.valueOf(3).equals(editor.vm.selection.getValue()));

        drag(activity, 10, 230, 40);
        Bitmap shown = BlurBackgroundTest.output(activity);
        // In this state the rubber clears the photo's alpha along the stroke instead of sharpening
        // it.
        assertEquals(0, Color.alpha(shown.getPixel(120, 40)));
        // Away from the stroke the photo shows unblurred here, equal to the source pixel.
        assertEquals(PHOTO.getPixel(20, 300), shown.getPixel(20, 300));
        Robo.snapshot(activity, "cut_out");

        activity.onBackPressed();
        // Back leaves state 3 for state 1 instead of closing the screen.
        Robo.waitFor("the preview state", () -> Integer.valueOf(1).equals(editor.vm.selection.getValue()));
    }

    @Test
    public void theBrushPanelSettingsAreKeptAcrossARestart() throws Exception {
        MainActivity activity = BlurBackgroundTest.blurred();
        shadowOf(activity).clickMenuItem(R.id.action_brush);
        View ball = activity.findViewById(R.id.preview_ball);
        int ballSize = ball.getLayoutParams().width;
        // With the smallest brush a little more softness keeps the ball's size; it is drawn again all the same.
        ((SeekBar) activity.findViewById(R.id.stroke_width_seekbar)).setProgress(0);
        int smallest = ball.getLayoutParams().width;
        // Cleared so the next assertion sees only the redraw caused by the softness change.
        shadowOf(ball).clearWasInvalidated();
        ((SeekBar) activity.findViewById(R.id.stroke_offset_seekbar)).setProgress(41);
        assertEquals(smallest, ball.getLayoutParams().width);
        assertTrue(shadowOf(ball).wasInvalidated());
        ((SeekBar) activity.findViewById(R.id.stroke_width_seekbar)).setProgress(50);
        ((SeekBar) activity.findViewById(R.id.stroke_offset_seekbar)).setProgress(80);
        // The final brush must be smaller than the one the panel opened with.
        assertTrue(ball.getLayoutParams().width < ballSize);
        CheckBox showBrush = activity.findViewById(R.id.stroke_width_checkbox);
        // The expected value after the click is the opposite of the box's current state, whatever
        // it started as.
        boolean shown = !showBrush.isChecked();
        showBrush.performClick();
        // OK commits the panel values; the next two assertions show that 50 and 80 end as 0.25 and
        // 0.8.
        activity.findViewById(R.id.stroke_width_ok).performClick();
        assertEquals(0.25f, EditorViewModel.brushSize, 1e-6f);
        assertEquals(0.8f, EditorViewModel.brushSoftness, 1e-6f);

        // A new process starts from the defaults and reads the settings back.
        activity.finish();
        // Puts the statics back to defaults, so the values checked on the new activity must come
        // from storage.
        newProcess();
        MainActivity again = Robo.start().get();
        assertEquals(0.25f, EditorViewModel.brushSize, 1e-6f);
        assertEquals(0.8f, EditorViewModel.brushSoftness, 1e-6f);
        assertEquals(shown, again.getEditorViewModel().showBrush);
        assertEquals(shown, ((CheckBox) again.findViewById(R.id.stroke_width_checkbox)).isChecked());
    }
}
