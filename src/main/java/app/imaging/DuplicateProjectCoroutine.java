package app.imaging;

import android.database.Cursor;

import com.applovin.impl.Z0_2;
import com.pellania.portraitmode.MainActivity;
import com.pellania.portraitmode.db.AppDb;

import java.io.File;

import data.PageState;
import data.ProjectDao;
import data.ProjectEntry;
import prefs.Prefs;
import storage.DbProvider;

/**
 * Creates a new project folder for folderName, inserts its record and loads the new row into the
 * editor overlay.
 */
public final class DuplicateProjectCoroutine extends H3.g_2 implements L3.p_2 {
    public final MainActivity activity;
    public final String folderName;

    public DuplicateProjectCoroutine(MainActivity activity, String folderName, F3.e_2 continuation) {
        super(continuation);
        this.activity = activity;
        this.folderName = folderName;
    }

    @Override
    public final F3.e_2 a(final Object obj, final F3.e_2 continuation) {
        return new DuplicateProjectCoroutine(this.activity, this.folderName, continuation);
    }

    @Override
    public final Object f(Object scope, Object continuation) {
        DuplicateProjectCoroutine coroutine = (DuplicateProjectCoroutine) a((U3.s_2) scope, (F3.e_2) continuation);
        C3.j_2 unit = C3.j_2.a;
        coroutine.i(unit);
        return unit;
    }

    @Override
    public final Object i(Object result) {
        F2.a_2.y(result);
        EditorViewModel.decoding = false;
        EditorViewModel.busy = false;
        MainActivity activity = this.activity;
        AppDb db = DbProvider.getDatabase(activity);
        String folderName = this.folderName;
        F2.a_2.h(activity, "context");
        F2.a_2.h(folderName, "folderName");
        File baseDir = activity.getExternalFilesDir(null);
        if (baseDir == null) {
            baseDir = activity.getFilesDir();
        }
        File projectsDir = new File(baseDir, "Projects");
        if (!projectsDir.exists()) {
            projectsDir.mkdir();
        }
        File projectDir = new File(projectsDir, folderName);
        // mkdir fails when the folder already exists. The loop then tries "name (1)" through "name
        // (99)" and takes the first one it can create.
        if (!projectDir.mkdir()) {
            int i = 1;
            while (true) {
                if (i < 100) {
                    File candidate = new File(projectDir.getParentFile(), projectDir.getName() + " (" + i + ')');
                    if (candidate.mkdir()) {
                        projectDir = candidate;
                        break;
                    }
                    i++;
                } else {
                    // Fall back to a sanitized name with a numeric suffix
                    String name = projectDir.getName();
                    F2.a_2.g(name, "getName(...)");
                    // Spaces become underscores, then every character other than a letter, a digit
                    // or an underscore is dropped, so "My Pic!" becomes "My_Pic".
                    String underscored = T3.g_2.r(name, " ", "_");
                    StringBuilder builder = new StringBuilder();
                    int length = underscored.length();
                    for (int j = 0; j < length; j++) {
                        if (Character.isLetterOrDigit(underscored.charAt(j)) || underscored.charAt(j) == '_') {
                            builder.append(underscored.charAt(j));
                        }
                    }
                    String sanitized = builder.toString();
                    F2.a_2.g(sanitized, "toString(...)");
                    String suffix = "";
                    int counter = 0;
                    // The empty suffix is tried first, then "1", "2" and so on, until the built
                    // name does not exist.
                    while (new File(projectDir.getParentFile(), Z0_2.p(sanitized, suffix)).exists()) {
                        counter++;
                        suffix = String.valueOf(counter);
                    }
                    projectDir = new File(projectDir.getParentFile(), Z0_2.p(sanitized, suffix));
                    if (!projectDir.mkdir()) {
                        // projectDir is null from here on if this last mkdir fails.
                        projectDir = null;
                    }
                    break;
                }
            }
        }
        F2.a_2.e(projectDir);
        ProjectEntry entry = MainActivity.createProjectInfo(activity, folderName, projectDir, new EncodingWriter(activity, 1));
        ProjectDao dao = db.projectDao();
        ((q0.v_2) dao.database).b();
        ((q0.v_2) dao.database).c();
        long id;
        try {
            // p(statement) runs whether or not the insert throws. j() runs on every path, and n()
            // only after the insert succeeded.
            i3.e_2 adapter = (i3.e_2) dao.insertAdapter;
            u0.i_2 statement = adapter.a();
            try {
                adapter.z(statement, entry);
                id = statement.x();
            } finally {
                adapter.p(statement);
            }
            ((q0.v_2) dao.database).n();
        } finally {
            ((q0.v_2) dao.database).j();
        }
        // Defaults to 1. It goes up only when folderName equals the string resource, a space and
        // the current value, so a value of 3 with "<resource> 3" stores 4.
        int projectNumber = Prefs.getPrefInt(activity, "knp", 1);
        if (F2.a_2.c(folderName, activity.getString(2132017505) + " " + projectNumber)) {
            Prefs.setPrefInt(activity, "knp", projectNumber + 1);
        }
        EditorViewModel editorViewModel = activity.getEditorViewModel();
        ProjectDao dao2 = db.projectDao();
        dao2.getClass();
        q0.z_2 query = q0.z_2.i(1, "select id, bg_color, parent_project_id, folder_level, size, date, title, thumb_name, proj_folder_name from project where id=? order by ranking DESC");
        // The long id is narrowed to int, so an id above Integer.MAX_VALUE would wrap.
        query.s(1, (int) id);
        ((q0.v_2) dao2.database).b();
        Cursor cursor = g2.C_2.k((q0.v_2) dao2.database, query);
        try {
            PageState pageState = null;
            // If no row matches, the overlay is set to null.
            if (cursor.moveToFirst()) {
                PageState loaded = new PageState();
                loaded.id = cursor.getInt(0);
                loaded.bgColor = cursor.getInt(1);
                cursor.getInt(2);
                cursor.getInt(3);
                loaded.size = cursor.getLong(4);
                cursor.getLong(5);
                loaded.title = cursor.isNull(6) ? null : cursor.getString(6);
                loaded.thumbName = cursor.isNull(7) ? null : cursor.getString(7);
                loaded.folderName = cursor.isNull(8) ? null : cursor.getString(8);
                pageState = loaded;
            }
            editorViewModel.overlay = pageState;
            cursor.close();
            query.n();
            return C3.j_2.a;
        } catch (Throwable th) {
            cursor.close();
            query.n();
            throw th;
        }
    }
}
