/*
 * Tests export: from the blurred photo the export button opens ResizeDialogFragment, where name,
 * width, ratio-locked height and format are set, and apply saves through the media provider after
 * the permission answer. A successful save shows DrawingFragment with the result, whose share
 * sends the saved row's Uri and whose button returns to the editor. A zero width must leave the
 * dialog open with its error and store no row. exportDialog and saved are reused by the tests.
 */
package com.pellania.portraitmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.pellania.portraitmode.ui.fragments.DrawingFragment;
import com.pellania.portraitmode.ui.fragments.MainFragment;

import java.util.concurrent.TimeUnit;

import app.resize.ResizeDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExportImageTest {

    /** The blurred photo in the editor, "export" pressed: the resize dialog with the given name and width. */
    static ResizeDialogFragment exportDialog(String name, String width) throws Exception {
        MainActivity activity = BlurBackgroundTest.blurred();
        // The provider class is registered under the authority "media", so MediaStore inserts and
        // queries made by the app and by saved() reach it.
        Robolectric.setupContentProvider(media.MediaStoreStandIn.class, "media");
        activity.findViewById(R.id.but_export).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog fragment is committed asynchronously, so it is looked up after the looper
        // idles.
        ResizeDialogFragment dialog = (ResizeDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ExportDialog");
        ((EditText) dialog.requireView().findViewById(R.id.dialogTitle)).setText(name);
        EditText widthField = dialog.requireView().findViewById(R.id.resizeWidth);
        // As when the user types: the field being typed in has the focus.
        widthField.requestFocus();
        // Only the width is typed; the height comes from the ratio lock, checked in the first
        // test.
        widthField.setText(width);
        return dialog;
    }

    static Cursor saved(MainActivity activity) {
        // Rows come back as _id and the stored file path (_data); callers close the cursor with
        // try-with-resources.
        return activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {"_id", "_data"}, null, null, null);
    }

    @Test
    public void exportSavesThePngAtTheChosenSizeAndShowsIt() throws Exception {
        ResizeDialogFragment dialog = exportDialog("beach", "120");
        MainActivity activity = (MainActivity) dialog.requireActivity();
        // The ratio lock keeps 240 x 320: width 120 gives height 160.
        assertEquals("160", ((EditText) dialog.requireView().findViewById(R.id.resizeHeight)).getText().toString());
        ((Spinner) dialog.requireView().findViewById(R.id.extensionSpinner)).setSelection(1);
        dialog.requireView().findViewById(R.id.applyButton).performClick();
        // Saving asks for the media permission first (code 10) and goes on once it is granted.
        shadowOf(activity.getApplication()).grantPermissions(PickPhotoTest.READ);
        PermissionRefusedTest.answer(activity, PackageManager.PERMISSION_GRANTED);

        Robo.waitFor("the result screen", () -> Robo.screen(activity) instanceof DrawingFragment
                && ((ImageView) activity.findViewById(R.id.imageView)).getDrawable() != null);
        // The screen title is the typed name plus the chosen extension.
        assertEquals("beach.png", activity.getSupportActionBar().getTitle().toString());
        Uri row;
        try (Cursor cursor = saved(activity)) {
            assertTrue(cursor.moveToFirst());
            // The row's content Uri is built from its _id and later compared with the Uri that
            // share sends.
            row = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
            assertTrue(cursor.getString(1).endsWith("/Pictures/Portrait Editor/beach.png"));
            Bitmap png = BitmapFactory.decodeFile(cursor.getString(1));
            // The decoded PNG must have the chosen 120 x 160, not the photo's 240 x 320.
            assertEquals(120, png.getWidth());
            assertEquals(160, png.getHeight());
        }
        // Glide's cross-fade starts at its first drawing; the second picture is taken after it.
        Robo.snapshot(activity, "result");
        // The main looper clock moves one second ahead, past the fade.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Robo.snapshot(activity, "result");

        // Share sends the saved image; done goes back to the editor.
        activity.findViewById(R.id.imageButton).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser carries the send intent in EXTRA_INTENT; its stream must be the saved row,
        // not a file Uri.
        Uri shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals(row, shared);
        // This button leaves the result screen for the editor.
        activity.findViewById(R.id.button).performClick();
        Robo.waitFor("the editor", () -> Robo.screen(activity) instanceof MainFragment);
    }

    @Test
    public void aWidthOfZeroShowsItsMessageAndSavesNothing() throws Exception {
        ResizeDialogFragment dialog = exportDialog("beach", "0");
        dialog.requireView().findViewById(R.id.applyButton).performClick();
        ShadowLooper.idleMainLooper();
        EditText width = dialog.requireView().findViewById(R.id.resizeWidth);
        // The field's error is read as text; String.valueOf turns a missing error into "null",
        // which fails the comparison.
        assertEquals("Must be more than 0", String.valueOf(width.getError()));
        assertTrue(dialog.isVisible());
        try (Cursor cursor = saved((MainActivity) dialog.requireActivity())) {
            // An empty cursor proves nothing was inserted.
            assertFalse(cursor.moveToFirst());
        }
    }
}
