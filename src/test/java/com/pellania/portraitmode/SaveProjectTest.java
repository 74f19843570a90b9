/*
 * Drives project saving through the navigation drawer and checks its effects on disk, in the
 * project table and in the editor view model. saveAs and the plain save both end in waitForSave,
 * which blocks until the name dialog is gone and the wait screen is hidden. The steps build on
 * each other: save as creates the row and folder, the plain save updates that same row, and the
 * second save as finds the name already taken.
 */
package com.pellania.portraitmode;

import android.database.Cursor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.navigation.NavigationView;

import app.data.ProjectEntry;
import app.db.DbProvider;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveProjectTest {
    static void drawer(MainActivity activity, int id) {
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(id, 0);
        // Idling runs what the item's action posted to the main looper, so any dialog or view it
        // shows exists by the time the caller looks it up.
        ShadowLooper.idleMainLooper();
    }

    /** "Save project as": answers the name dialog with name (null keeps the offered one), waits for the save. */
    static String saveAs(MainActivity activity, String name) {
        drawer(activity, 0x7f0a01ee);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ProjectName");
        EditText input = dialog.getDialog().findViewById(R.id.nameInput);
        // Read before any typing, so the return value is the name the dialog proposed even when
        // name replaces it.
        String offered = input.getText().toString();
        if (name != null) {
            input.setText(name);
        }
        dialog.getDialog().findViewById(R.id.applyButton).performClick();
        waitForSave(activity);
        return offered;
    }

    static void waitForSave(MainActivity activity) {
        // Both must hold at once: the dialog has left the fragment manager and the wait screen is
        // GONE, so INVISIBLE does not count as finished.
        Robo.waitFor("the save", () -> activity.getSupportFragmentManager().findFragmentByTag("ProjectName") == null
                && activity.findViewById(R.id.please_wait_screen).getVisibility() == View.GONE);
    }

    static File folder(MainActivity activity, String name) {
        return new File(new File(activity.getExternalFilesDir(null), "Projects"), name);
    }

    static int rowCount(MainActivity activity) {
        // count(*) always yields exactly one row, so moveToFirst cannot miss, and
        // try-with-resources closes the cursor.
        try (Cursor cursor = DbProvider.getDatabase(activity).getOpenHelper().getReadableDatabase()
                .query("select count(*) from project")) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /** Room refuses the main thread. */
    static <T> T io(Callable<T> query) throws Exception {
        // get blocks the test until the query has run and rethrows any failure wrapped in
        // ExecutionException.
        return Executors.newSingleThreadExecutor().submit(query).get();
    }

    @Test
    public void saveAsMakesAFolderAndARowThenSaveUpdatesThatRow() throws Exception {
        MainActivity activity = BlurBackgroundTest.blurred();
        // Counted first, so the row checks below hold whether or not rows already exist.
        int none = io(() -> rowCount(activity));

        assertEquals("Project 1", saveAs(activity, null));
        ProjectEntry saved = activity.getEditorViewModel().currentProject;
        int rows = io(() -> rowCount(activity));
        assertEquals(none + 1, rows);
        assertEquals("Project 1", saved.title);
        assertEquals("Project 1", saved.projFolderName);
        assertTrue(new File(folder(activity, "Project 1"), "photo.png").isFile());
        assertTrue(new File(folder(activity, "Project 1"), "dyn_mask.mp4").isFile());

        // The date check below is strict, so without this pause both saves could land on the same
        // clock value.
        Thread.sleep(5); // a later date
        drawer(activity, 0x7f0a01ed);
        waitForSave(activity);
        assertEquals(activity.getString(R.string.project_saved), ShadowToast.getTextOfLatestToast());
        ProjectEntry row = io(() -> DbProvider.getDatabase(activity).projectDao().findById(saved.id));
        // The count is unchanged, so the plain save updated the existing row instead of inserting
        // one.
        assertEquals(rows, (int) io(() -> rowCount(activity)));
        assertEquals("Project 1", row.title);
        assertTrue(row.date > saved.date);

        // The open project's name is offered; taken, it gets a number, for the folder and the row alike.
        assertEquals("Project 1", saveAs(activity, null));
        assertEquals("Project 1 (1)", activity.getEditorViewModel().currentProject.title);
        assertTrue(new File(folder(activity, "Project 1 (1)"), "session.txt").isFile());
        Robo.snapshot(activity, "saved");
    }
}
