/*
 * Runs as a coroutine body that never suspends: invoke builds a fresh copy through create and
 * calls invokeSuspend once with Unit. The body clears the editor's maskChanged and unsavedChanges
 * flags and makes sure a Projects directory exists. It then creates a uniquely named folder,
 * builds a ProjectEntry through activity.packProject and inserts it. When the folder name matches
 * the default numbered name, it also advances the "knp" counter.
 */
package app.imaging;

import com.pellania.portraitmode.R;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import com.pellania.portraitmode.MainActivity;
import com.pellania.portraitmode.db.AppDb;

import java.io.File;

import app.data.ProjectEntry;
import app.data.ProjectDao;
import app.db.DbProvider;
import app.util.AndroidUtilsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Creates a new project folder for folderName, inserts its record and loads the new row into the
 * editor currentProject.
 */
public final class DuplicateProjectCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final String folderName;

    public DuplicateProjectCoroutine(MainActivity activity, String folderName, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.folderName = folderName;
    }

    @Override
    public final Continuation create(final Object obj, Continuation continuation) {
        return new DuplicateProjectCoroutine(this.activity, this.folderName, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        DuplicateProjectCoroutine coroutine = (DuplicateProjectCoroutine) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The value invokeSuspend returns is discarded, and invoke always answers Unit.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows the exception if the incoming result carries a failure.
        ResultKt.throwOnFailure(result);
        EditorViewModel.maskChanged = false;
        EditorViewModel.unsavedChanges = false;
        MainActivity activity = this.activity;
        AppDb db = DbProvider.getDatabase(activity);
        String folderName = this.folderName;
        Intrinsics.checkNotNullParameter(activity, "context");
        Intrinsics.checkNotNullParameter(folderName, "folderName");
        // getExternalFilesDir returns null when shared storage is unavailable, so the app's
        // internal files directory is used instead.
        File baseDir = activity.getExternalFilesDir(null);
        if (baseDir == null) {
            baseDir = activity.getFilesDir();
        }
        File projectsDir = new File(baseDir, "Projects");
        if (!projectsDir.exists()) {
            // Only one level is created, because baseDir is already an app files directory. The
            // mkdir result is not checked.
            projectsDir.mkdir();
        }
        File projectDir = new File(projectsDir, folderName);
        // mkdir returns false when the folder already exists or cannot be made. Suffixes " (1)"
        // through " (99)" are then tried in order, so a taken "Portrait" becomes "Portrait (1)".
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
                    Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                    // Spaces become underscores, and every character that is not a letter, digit
                    // or underscore is dropped, so "My Pic!" turns into "My_Pic".
                    String underscored = name.replace(" ", "_");
                    StringBuilder builder = new StringBuilder();
                    int length = underscored.length();
                    for (int j = 0; j < length; j++) {
                        if (Character.isLetterOrDigit(underscored.charAt(j)) || underscored.charAt(j) == '_') {
                            builder.append(underscored.charAt(j));
                        }
                    }
                    String sanitized = builder.toString();
                    Intrinsics.checkNotNullExpressionValue(sanitized, "toString(...)");
                    String suffix = "";
                    int counter = 0;
                    // Digits are appended with no separator until an unused name is found:
                    // "My_Pic", then "My_Pic1", then "My_Pic2".
                    while (new File(projectDir.getParentFile(), sanitized + suffix).exists()) {
                        counter++;
                        suffix = String.valueOf(counter);
                    }
                    projectDir = new File(projectDir.getParentFile(), sanitized + suffix);
                    if (!projectDir.mkdir()) {
                        projectDir = null;
                    }
                    break;
                }
            }
        }
        // Throws when the fallback folder could not be created, so nothing is packed or inserted.
        Intrinsics.checkNotNull(projectDir);
        // The entry is named after the folder actually created, which may carry a suffix.
        ProjectEntry entry = activity.packProject(projectDir.getName(), projectDir, new ActivityDispatcher(activity, 1));
        ProjectDao dao = db.projectDao();
        long id = dao.insert(entry);
        // "knp" defaults to 1. If folderName equals the R.string.kanopi2 text, a space and that
        // number (for example number 3), the counter is stored as 4.
        int projectNumber = AndroidUtilsKt.getPrefInt(activity, "knp", 1);
        if (Intrinsics.areEqual(folderName, activity.getString(R.string.kanopi2) + " " + projectNumber)) {
            AndroidUtilsKt.setPrefInt(activity, "knp", projectNumber + 1);
        }
        EditorViewModel editorViewModel = activity.getEditorViewModel();
        ProjectDao dao2 = db.projectDao();
        // The long id is narrowed to int, so an id above Integer.MAX_VALUE would wrap.
        // If no row matches, the currentProject is set to null.
        editorViewModel.currentProject = dao2.findById((int) id);
        return Unit.INSTANCE;
    }
}
