/*
 * Tests My images: the list of exported images plus a PNG placed straight into the app's own
 * folder, with search by name, and rename, open, share and delete through each row's popup or
 * through select mode. myImages exports twice and then makes a third export fail through Store,
 * which brings up the list; row, item, choose and listIn find rows and popup entries in live
 * views. Deletes of provider images go through a system request answered by allow; the app's own
 * file is deleted after its own confirmation dialog.
 */
package com.pellania.portraitmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inspector.WindowInspector;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.imaging.PhotoItem;
import app.resize.MessageDialogFragment;
import app.resize.ResizeDialogFragment;

import com.pellania.portraitmode.ui.fragments.DrawingFragment;
import com.pellania.portraitmode.ui.fragments.MainFragment;
import com.pellania.portraitmode.ui.fragments.MyImagesFragment;

import dialogs.ProjectNameDialog;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyImagesTest {
    /** The media provider stand-in; while full it gives no Uri for a new image, as a full storage does. */
    public static class Store extends media.MediaStoreStandIn {
        /**
         * A static flag read by every Store instance; myImages sets it before each export and
         * leaves it true after the last one, so later inserts through this provider also give
         * null.
         */
        static boolean full;

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // With full set, insert answers null instead of a new row's Uri.
            return full ? null : super.insert(uri, values);
        }
    }

    /**
     * Exports "beach" and "party" as PNGs beside "old.png", a picture kept in the app's own folder; a third
     * export finds no room, and the app shows My images.
     */
    static MyImagesFragment myImages() throws Exception {
        MainActivity activity = BlurBackgroundTest.blurred();
        // Store is registered under "media" after blurred(), so every export in this helper goes
        // through it.
        Robolectric.setupContentProvider(Store.class, "media");
        shadowOf(activity.getApplication()).grantPermissions(PickPhotoTest.READ);
        // This file gets no provider row; it reaches the list only from the app's folder under
        // external files, named after app_name.
        Robo.writePng(Robo.portrait(60, 80), new File(activity.getExternalFilesDir(null), activity.getString(R.string.app_name) + "/old.png"));
        for (String name : new String[] {"beach", "party", "full"}) {
            // Only the third export, "full", meets the null insert.
            Store.full = name.equals("full");
            activity.findViewById(R.id.but_export).performClick();
            ShadowLooper.idleMainLooper();
            ResizeDialogFragment dialog = (ResizeDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ExportDialog");
            ((EditText) dialog.requireView().findViewById(R.id.dialogTitle)).setText(name);
            ((Spinner) dialog.requireView().findViewById(R.id.extensionSpinner)).setSelection(1);
            dialog.requireView().findViewById(R.id.applyButton).performClick();
            // The failed export shows no result screen, so no return to the editor is attempted
            // for it.
            if (!Store.full) {
                Robo.waitFor("the result screen", () -> Robo.screen(activity) instanceof DrawingFragment);
                activity.findViewById(R.id.button).performClick();
                Robo.waitFor("the editor", () -> Robo.screen(activity) instanceof MainFragment);
            }
        }
        // Three rows are expected: beach, party and old.
        Robo.waitFor("My images", () -> Robo.screen(activity) instanceof MyImagesFragment && listed(activity) == 3);
        return (MyImagesFragment) Robo.screen(activity);
    }

    /** The rows the list shows now. */
    static int listed(MainActivity activity) {
        // getChildCount counts the rows laid out as views, not the adapter's items; with three
        // rows on screen the two agree.
        return ((RecyclerView) activity.findViewById(R.id.rv_images)).getChildCount();
    }

    static View row(MainActivity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.rv_images);
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row matches on its full title text including the extension; null is returned when
            // no laid-out row matches.
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static PhotoItem item(MyImagesFragment fragment, String name) {
        // The row view is mapped back to its adapter position, and the item at that position is
        // returned.
        return fragment.adapter.getItem(((RecyclerView) fragment.requireView().findViewById(R.id.rv_images))
                .getChildAdapterPosition(row(fragment.getMainActivity(), name)));
    }

    /** Long-presses the image's row and picks that entry of the popup menu it opens. */
    static void choose(MainActivity activity, String name, String entry) {
        row(activity, name).performLongClick();
        ShadowLooper.idleMainLooper();
        List<View> windows = WindowInspector.getGlobalWindowViews();
        // The popup is the newest window, so the last global window view is searched for its
        // ListView.
        ListView menu = listIn(windows.get(windows.size() - 1));
        for (int i = 0; i < menu.getCount(); i++) {
            if (entry.equals(((MenuItem) menu.getItemAtPosition(i)).getTitle().toString())) {
                // Every entry with the given title is clicked; the loop does not stop at the first
                // match.
                menu.performItemClick(menu.getChildAt(i), i, menu.getItemIdAtPosition(i));
            }
        }
        ShadowLooper.idleMainLooper();
    }

    static ListView listIn(View view) {
        ListView found = view instanceof ListView ? (ListView) view : null;
        // Depth-first search that stops at the first ListView found, or returns null when the tree
        // holds none.
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = listIn(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    /** The system's delete request is answered "Allow": the system deletes the items it was asked for. */
    static Uri allow(MainActivity activity) {
        // The app's delete request for provider images reaches the activity as an IntentSender
        // request, which the shadow records.
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        Intent asked = shadowOf(((RoboIntentSender) request.intentSender).getPendingIntent()).getSavedIntent();
        // Exactly one Uri must be asked for, so a request that also held another image fails here.
        assertEquals(1, asked.getClipData().getItemCount());
        Uri uri = asked.getClipData().getItemAt(0).getUri();
        // The row is deleted as the system would on Allow, and only then is RESULT_OK dispatched
        // under the request's code for the app to go on.
        activity.getContentResolver().delete(uri, null, null);
        activity.getActivityResultRegistry().dispatchResult(request.requestCode, Activity.RESULT_OK, null);
        return uri;
    }

    @Test
    public void listsTheImagesAndTheSearchFiltersByName() throws Exception {
        MyImagesFragment fragment = myImages();
        MainActivity activity = fragment.getMainActivity();
        View beach = row(activity, "beach.png");
        // The date field of an exported image shows "png".
        assertEquals("png", ((TextView) beach.findViewById(R.id.date)).getText().toString());
        // The subtitle shows the folder, named after app_name.
        assertEquals(activity.getString(R.string.app_name), ((TextView) beach.findViewById(R.id.subtitle)).getText().toString());
        Robo.waitFor("the thumbnails", () -> ((ImageView) beach.findViewById(R.id.thumbnail)).getDrawable() != null);
        // Glide's cross-fade starts at the first drawing; the picture is taken after it.
        Robo.snapshot(activity, "my-images");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Robo.snapshot(activity, "my-images");

        // The search item of the toolbar is tapped; it opens the search field.
        fragment.menu.performIdentifierAction(R.id.search, 0);
        MenuItem search = fragment.menu.findItem(R.id.search);
        ((SearchView) search.getActionView()).setQuery("bea", false);
        Robo.waitFor("the search result", () -> listed(activity) == 1);
        assertTrue(row(activity, "beach.png") != null);
        Robo.snapshot(activity, "search");

        ((SearchView) search.getActionView()).setQuery("zzz", false);
        // A query matching nothing empties the list and shows the empty text with its "no
        // matching" string.
        Robo.waitFor("no result", () -> listed(activity) == 0);
        assertEquals(activity.getString(R.string.no_matching_images), ((TextView) activity.findViewById(R.id.images_empty_text)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.images_empty_text).getVisibility());
    }

    @Test
    public void renameGivesTheImageAndItsFileTheNewName() throws Exception {
        MyImagesFragment fragment = myImages();
        MainActivity activity = fragment.getMainActivity();
        // The old path is kept before renaming so the file's move can be checked.
        String oldPath = item(fragment, "beach.png").path;
        choose(activity, "beach.png", "Rename");
        ProjectNameDialog dialog = (ProjectNameDialog) activity.getSupportFragmentManager().findFragmentByTag("RenameImage");
        // The name field starts with the current full name; the new name "sunset" is typed without
        // extension and the row must read "sunset.png".
        assertEquals("beach.png", dialog.binding.input.getText().toString());
        dialog.binding.input.setText("sunset");
        dialog.binding.ok.performClick();

        Robo.waitFor("the new name", () -> row(activity, "sunset.png") != null && listed(activity) == 3);
        assertFalse(new File(oldPath).exists());
        // The file keeps its folder and takes the new name.
        assertTrue(new File(new File(oldPath).getParentFile(), "sunset.png").exists());
    }

    @Test
    public void openLoadsTheImageIntoTheEditor() throws Exception {
        MyImagesFragment fragment = myImages();
        MainActivity activity = fragment.getMainActivity();
        // The exported file is decoded so the editor's open photo can be compared with it.
        Bitmap beach = BitmapFactory.decodeFile(item(fragment, "beach.png").path);
        choose(activity, "beach.png", "Open");

        PickPhotoTest.assertOpened(activity, beach);
    }

    @Test
    public void shareSendsTheImageToTheChooser() throws Exception {
        MyImagesFragment fragment = myImages();
        MainActivity activity = fragment.getMainActivity();
        // The expected Uri is built from the item before the share.
        Uri uri = item(fragment, "party.png").buildUri();
        choose(activity, "party.png", "Share");

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
        // The shared Uri is a provider row, not a file path.
        assertTrue(uri.toString().startsWith("content://media/external/images/media/"));
    }

    @Test
    public void deleteOfTheSelectedAsksTheSystemForThemAndKeepsTheOthers() throws Exception {
        MyImagesFragment fragment = myImages();
        MainActivity activity = fragment.getMainActivity();
        Uri beach = item(fragment, "beach.png").buildUri();
        String old = item(fragment, "old.png").path;
        // Select mode lets checkContainer toggle a row's selection.
        shadowOf(activity).clickMenuItem(R.id.select_mode);
        ShadowLooper.idleMainLooper();
        row(activity, "beach.png").findViewById(R.id.checkContainer).performClick();
        shadowOf(activity).clickMenuItem(R.id.delete_selected);
        ShadowLooper.idleMainLooper();

        // allow returns the one Uri asked for, which must be beach; old.png was not selected, so
        // the request did not include it.
        assertEquals(beach, allow(activity));
        Robo.waitFor("the list without the image", () -> listed(activity) == 2 && row(activity, "beach.png") == null);
        // The picture in the app's own folder was not selected: no question about it, and it stays.
        assertTrue(row(activity, "old.png") != null);
        assertTrue(new File(old).exists());

        // A second request asks for its own selection, not the first one's.
        Uri party = item(fragment, "party.png").buildUri();
        shadowOf(activity).clickMenuItem(R.id.select_mode);
        ShadowLooper.idleMainLooper();
        row(activity, "party.png").findViewById(R.id.checkContainer).performClick();
        shadowOf(activity).clickMenuItem(R.id.delete_selected);
        ShadowLooper.idleMainLooper();
        assertEquals(party, allow(activity));
        Robo.waitFor("the list without the second image", () -> listed(activity) == 1 && row(activity, "old.png") != null);
    }

    @Test
    public void deleteFromTheMenuOfAPictureInTheAppsFolderAsksAndDeletesIt() throws Exception {
        MyImagesFragment fragment = myImages();
        MainActivity activity = fragment.getMainActivity();
        // old.png has no provider row, so its delete goes through the app's own dialog rather than
        // a system request.
        String old = item(fragment, "old.png").path;
        // Another image is selected meanwhile; it stays.
        shadowOf(activity).clickMenuItem(R.id.select_mode);
        ShadowLooper.idleMainLooper();
        // party is selected here so the check below shows a popup delete leaves the selection
        // alone.
        row(activity, "party.png").findViewById(R.id.checkContainer).performClick();
        choose(activity, "old.png", "Delete");
        MessageDialogFragment dialog = PermissionRefusedTest.dialog(activity);
        // The message names the file through the delete_image_confirmation format.
        assertEquals(activity.getString(R.string.delete_image_confirmation, "old.png"), dialog.messageText);
        PermissionRefusedTest.pressOk(activity, dialog);

        Robo.waitFor("the list without the picture", () -> listed(activity) == 2 && row(activity, "old.png") == null);
        assertFalse(new File(old).exists());
        assertTrue(row(activity, "party.png") != null);
    }
}
