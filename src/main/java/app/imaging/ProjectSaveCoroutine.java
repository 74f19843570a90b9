/*
 * Saves the open project as a coroutine body that never suspends: invoke runs a fresh copy from
 * create once. It clears the editor's change flags and makes sure the Projects directory exists.
 * It then packs an entry with the current project's title and folder path, gives it the current
 * project's id and passes it to the DAO's save. No folder is created and no id is generated on
 * this path, so the row is matched to the project already open.
 */
package app.imaging;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import com.pellania.portraitmode.MainActivity;

import java.io.File;

import app.data.ProjectEntry;
import app.db.DbProvider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Writes a project record for the page currently held in the editor currentProject.
 */
public final class ProjectSaveCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public ProjectSaveCoroutine(MainActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(final Object obj, Continuation continuation) {
        return new ProjectSaveCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ProjectSaveCoroutine coroutine = (ProjectSaveCoroutine) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The unsaved and mask flags are cleared before the entry is packed and saved, not after
        // the save succeeds.
        EditorViewModel.maskChanged = false;
        EditorViewModel.unsavedChanges = false;
        MainActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "context");
        // This uses the same storage fallback as project creation, so the folder path resolves to
        // the same place the project was created in.
        File baseDir = activity.getExternalFilesDir(null);
        if (baseDir == null) {
            baseDir = activity.getFilesDir();
        }
        File projectsDir = new File(baseDir, "Projects");
        if (!projectsDir.exists()) {
            projectsDir.mkdir();
        }
        // The currentProject, its folderName and its title are each read separately and must be non-null
        // at this point.
        ProjectEntry pageState = activity.getEditorViewModel().currentProject;
        Intrinsics.checkNotNull(pageState);
        String folderName = pageState.projFolderName;
        Intrinsics.checkNotNull(folderName);
        // The project folder itself is not created here. Only its path is passed to packProject.
        File projectDir = new File(projectsDir, folderName);
        ProjectEntry pageState2 = activity.getEditorViewModel().currentProject;
        Intrinsics.checkNotNull(pageState2);
        String title = pageState2.title;
        Intrinsics.checkNotNull(title);
        // ActivityDispatcher is built with 0 here, where the duplicate path passes 1.
        ProjectEntry entry = activity.packProject(title, projectDir, new ActivityDispatcher(activity, 0));
        ProjectEntry pageState3 = activity.getEditorViewModel().currentProject;
        Intrinsics.checkNotNull(pageState3);
        // The currentProject's id is copied so the entry carries the open page's id into save.
        entry.id = pageState3.id;
        // The database is fetched only at this final step.
        DbProvider.getDatabase(activity).projectDao().save(entry);
        return Unit.INSTANCE;
    }
}
