package app.imaging;

import com.pellania.portraitmode.MainActivity;

import java.io.File;

import data.PageState;
import data.ProjectEntry;
import storage.DbProvider;

/**
 * Writes a project record for the page currently held in the editor overlay.
 */
public final class ProjectSaveCoroutine extends H3.g_2 implements L3.p_2 {
    public final MainActivity activity;

    public ProjectSaveCoroutine(MainActivity activity, F3.e_2 continuation) {
        super(continuation);
        this.activity = activity;
    }

    @Override
    public final F3.e_2 a(final Object obj, final F3.e_2 continuation) {
        return new ProjectSaveCoroutine(this.activity, continuation);
    }

    @Override
    public final Object f(Object scope, Object continuation) {
        // The body runs at once on a fresh copy, with nothing suspended.
        ProjectSaveCoroutine coroutine = (ProjectSaveCoroutine) a((U3.s_2) scope, (F3.e_2) continuation);
        C3.j_2 unit = C3.j_2.a;
        coroutine.i(unit);
        return unit;
    }

    @Override
    public final Object i(Object result) {
        F2.a_2.y(result);
        // Both flags are cleared before any file or database work, so they stay cleared even if a
        // later step throws.
        EditorViewModel.decoding = false;
        EditorViewModel.busy = false;
        MainActivity activity = this.activity;
        F2.a_2.h(activity, "context");
        // getExternalFilesDir returns null when external storage is unavailable, so internal
        // storage is used instead.
        File baseDir = activity.getExternalFilesDir(null);
        if (baseDir == null) {
            baseDir = activity.getFilesDir();
        }
        File projectsDir = new File(baseDir, "Projects");
        if (!projectsDir.exists()) {
            projectsDir.mkdir();
        }
        // The overlay, its folderName and its title are each read separately and must be non-null
        // at this point.
        PageState pageState = activity.getEditorViewModel().overlay;
        F2.a_2.e(pageState);
        String folderName = pageState.folderName;
        F2.a_2.e(folderName);
        File projectDir = new File(projectsDir, folderName);
        PageState pageState2 = activity.getEditorViewModel().overlay;
        F2.a_2.e(pageState2);
        String title = pageState2.title;
        F2.a_2.e(title);
        ProjectEntry entry = MainActivity.createProjectInfo(activity, title, projectDir, new EncodingWriter(activity, 0));
        PageState pageState3 = activity.getEditorViewModel().overlay;
        F2.a_2.e(pageState3);
        // The overlay's id is copied so the entry carries the open page's id into save.
        entry.id = pageState3.id;
        DbProvider.getDatabase(activity).projectDao().save(entry);
        return C3.j_2.a;
    }
}
