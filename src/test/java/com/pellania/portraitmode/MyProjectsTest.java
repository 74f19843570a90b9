/*
 * Tests My projects: two photos are each shared to a fresh run of the app and saved as projects,
 * then the list is opened from the drawer. The tests check order and search, that tapping a row
 * opens its photo in the editor, rename through the row's popup, and delete through the popup and
 * through select mode with select all, each checked against the list, the database and the project
 * folders. saved resets the editor's static state so each run starts as a new process would;
 * twoProjects also clears AppDb.instance first.
 */
package com.pellania.portraitmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pellania.portraitmode.db.AppDb;
import com.pellania.portraitmode.ui.fragments.MainFragment;
import com.pellania.portraitmode.ui.fragments.MyProjectsFragment;

import app.data.ProjectEntry;
import app.db.DbProvider;
import app.imaging.EditorViewModel;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyProjectsTest {
    /**
     * BEACH is a portrait and FOREST a single green colour, so the two photos and their thumbnails
     * differ.
     */
    static final Bitmap BEACH = Robo.portrait(240, 320);
    static final Bitmap FOREST = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
    static {
        FOREST.eraseColor(Color.rgb(30, 120, 40));
    }

    static Intent share(Bitmap photo, String name) throws Exception {
        // The PNG is written as "shared/<name>.png" under the cache directory, so the two photos
        // get separate files.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared/" + name + ".png");
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(Robo.writePng(photo, file)));
        // As in BlurBackgroundTest.shareIntent, the stream is copied into ClipData because
        // buildActivity skips the platform's start path.
        send.migrateExtraStreamToClipData(RuntimeEnvironment.getApplication());
        return send;
    }

    /** A new process of the app, started by a photo shared to it, saves the photo as a project. */
    static ActivityController<MainActivity> saved(Bitmap photo, String name) throws Exception {
        // cachedImage and unsavedChanges are static and would otherwise carry the previous run's
        // photo into this one.
        EditorViewModel.cachedImage = null;
        EditorViewModel.unsavedChanges = false;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, share(photo, name)).setup();
        PickPhotoTest.assertOpened(controller.get(), photo);
        // The editor's original must be the shared photo before it is saved.
        assertTrue(EditorViewModel.cachedImage.original.sameAs(photo));
        SaveProjectTest.saveAs(controller.get(), name);
        return controller;
    }

    /** Two photos saved as "Beach" and "Forest", each in its own run of the app; the editor keeps Forest open. */
    static MainActivity twoProjects() throws Exception {
        AppDb.instance = null; // no rows of earlier tests
        // The Beach run is fully torn down before Forest starts, so only the Forest activity stays
        // alive.
        saved(BEACH, "Beach").pause().stop().destroy();
        return saved(FOREST, "Forest").get();
    }

    /** Drawer item "My projects"; returns when the list is shown. */
    static MyProjectsFragment myProjects(MainActivity activity) {
        SaveProjectTest.drawer(activity, 0x7f0a011d);
        // The list counts as shown only once the wait screen is gone, which covers the loading
        // step.
        Robo.waitFor("My projects", () -> Robo.screen(activity) instanceof MyProjectsFragment
                && activity.findViewById(R.id.please_wait_screen).getVisibility() == View.GONE);
        return (MyProjectsFragment) Robo.screen(activity);
    }

    static List<ProjectEntry> rows(MyProjectsFragment fragment) {
        // The list the adapter holds now, which can be ahead of the laid-out rows.
        return fragment.adapter.getCurrentList();
    }

    static String title(MainActivity activity, int row) {
        RecyclerView list = activity.findViewById(R.id.rv_projects);
        // findViewHolderForAdapterPosition gives null for a row not laid out, so the lookup throws
        // instead of returning.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.projectTitle)).getText().toString();
    }

    static Object thumbnail(MainActivity activity, int row) {
        RecyclerView list = activity.findViewById(R.id.rv_projects);
        return ((android.widget.ImageView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.projectThumbnail)).getDrawable();
    }

    /** The row's menu button, then the popup's item at index. */
    static void popup(MainActivity activity, int row, int index) {
        RecyclerView list = activity.findViewById(R.id.rv_projects);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.projectMenuButton).performClick();
        ShadowLooper.idleMainLooper();
        // WindowManagerGlobal's private mViews holds the root view of every window, read through
        // reflection; the last one is the popup just opened.
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        ListView items = find(windows.get(windows.size() - 1));
        // Entries are clicked by index: in these tests 0 renames and 1 deletes, as the dialog tags
        // show.
        items.performItemClick(items.getChildAt(index), index, 0);
        ShadowLooper.idleMainLooper();
    }

    static ListView find(View view) {
        // Depth-first search returning the first ListView found, or null when there is none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void listsTheProjectsAndTheSearchFiltersByTitle() throws Exception {
        MainActivity activity = twoProjects();
        MyProjectsFragment fragment = myProjects(activity);
        // Forest, saved last, is listed first and Beach second.
        assertEquals(2, rows(fragment).size());
        assertEquals("Forest", title(activity, 0));
        assertEquals("Beach", title(activity, 1));
        Robo.waitFor("the thumbnails", () -> thumbnail(activity, 0) != null && thumbnail(activity, 1) != null);
        Robo.snapshot(activity, "projects"); // the first drawing starts the thumbnails' cross-fade
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Robo.snapshot(activity, "projects");

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.search, 0);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
        search.setQuery("bea", false);
        // The search counts only once the filtered list holds one row and the wait screen is gone.
        Robo.waitFor("the search", () -> rows(fragment).size() == 1
                && activity.findViewById(R.id.please_wait_screen).getVisibility() == View.GONE);
        assertEquals("Beach", title(activity, 0));
        Robo.snapshot(activity, "search");
    }

    @Test
    public void tappingAProjectOpensItsPhotoInTheEditor() throws Exception {
        MainActivity activity = twoProjects();
        myProjects(activity);
        RecyclerView list = activity.findViewById(R.id.rv_projects);
        // Row 1 is Beach, so the editor must switch from Forest to the Beach photo.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Robo.waitFor("Beach in the editor", () -> Robo.screen(activity) instanceof MainFragment
                && EditorViewModel.cachedImage != null && EditorViewModel.cachedImage.original.sameAs(BEACH)
                && activity.findViewById(R.id.please_wait_screen).getVisibility() == View.GONE);
        assertEquals("Beach", activity.getEditorViewModel().currentProject.title);
        Robo.snapshot(activity, "opened");
    }

    @Test
    public void renameGivesTheProjectANewTitle() throws Exception {
        MainActivity activity = twoProjects();
        MyProjectsFragment fragment = myProjects(activity);
        // Beach's id is read before the rename so its database row can be checked afterwards.
        int id = rows(fragment).get(1).id;
        popup(activity, 1, 0);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ProjectName");
        EditText input = dialog.getDialog().findViewById(R.id.nameInput);
        // The name dialog starts with the current title.
        assertEquals("Beach", input.getText().toString());
        input.setText("Sea");
        dialog.getDialog().findViewById(R.id.applyButton).performClick();
        SaveProjectTest.waitForSave(activity);
        assertEquals("Sea", title(activity, 1));
        assertEquals("Forest", title(activity, 0));
        // The title is read back from the database off the main thread through SaveProjectTest.io.
        assertEquals("Sea", SaveProjectTest.io(() -> DbProvider.getDatabase(activity).projectDao().findById(id)).title);
    }

    @Test
    public void deleteRemovesTheRowAndTheFolder() throws Exception {
        MainActivity activity = twoProjects();
        MyProjectsFragment fragment = myProjects(activity);
        // Row 0 is Forest, the project the editor has open, deleted through popup entry 1.
        int id = rows(fragment).get(0).id;
        popup(activity, 0, 1);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ConfirmationDialog");
        dialog.getDialog().findViewById(R.id.applyButton).performClick();
        Robo.waitFor("the list without Forest", () -> rows(fragment).size() == 1
                && activity.findViewById(R.id.please_wait_screen).getVisibility() == View.GONE);
        assertEquals("Beach", title(activity, 0));
        assertNull(SaveProjectTest.io(() -> DbProvider.getDatabase(activity).projectDao().findById(id)));
        // The deleted project's folder is gone while the other project's folder stays.
        assertFalse(SaveProjectTest.folder(activity, "Forest").exists());
        assertTrue(SaveProjectTest.folder(activity, "Beach").exists());
        assertNull(activity.getEditorViewModel().currentProject); // Forest was open

        // Select mode; back leaves it first; then select all and delete the selected ones.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // edit2 turns on select mode; back must first leave select mode and keep the list screen.
        toolbar.getMenu().performIdentifierAction(R.id.edit2, 0);
        assertTrue(fragment.adapter.selectMode);
        activity.onBackPressed();
        assertFalse(fragment.adapter.selectMode);
        assertTrue(Robo.screen(activity) instanceof MyProjectsFragment);
        toolbar.getMenu().performIdentifierAction(R.id.edit2, 0);
        // edit selects all; the title shows the count, 1, since only Beach remains.
        toolbar.getMenu().performIdentifierAction(R.id.edit, 0);
        assertEquals(activity.getString(R.string.multiselect_format, 1), activity.getSupportActionBar().getTitle().toString());
        toolbar.getMenu().performIdentifierAction(R.id.delete, 0);
        ShadowLooper.idleMainLooper();
        dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ConfirmationDialog");
        dialog.getDialog().findViewById(R.id.applyButton).performClick();
        // After deleting the selection, the list is empty, the wait screen is gone, and the empty
        // text shows no_projects_yet.
        Robo.waitFor("the empty list", () -> rows(fragment).isEmpty()
                && activity.findViewById(R.id.please_wait_screen).getVisibility() == View.GONE);
        TextView empty = activity.findViewById(R.id.tv_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(activity.getString(R.string.no_projects_yet), empty.getText().toString());
        assertFalse(SaveProjectTest.folder(activity, "Beach").exists());
        Robo.snapshot(activity, "deleted");
    }
}
