/*
 * Coroutine body for MyProjectsFragment that restores a saved project into the working area. It
 * looks up the project row by id and resolves its folder under the projects directory. It then
 * empties the working project directory and copies that folder into it. The database read and the
 * file work run inside invokeSuspend without suspending.
 */
package app.editor.coroutines;

import com.pellania.portraitmode.MainActivity;
import com.pellania.portraitmode.ui.fragments.MyProjectsFragment;

import app.data.ProjectEntry;
import app.db.DbProvider;
import app.imaging.FileCopier;
import app.imaging.ImageFiles;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class ProjectFileCopyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MyProjectsFragment fragment;
    public final int projectId;

    public ProjectFileCopyCoroutine(MyProjectsFragment fragment, int projectId, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
        this.projectId = projectId;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ProjectFileCopyCoroutine(fragment, projectId, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ProjectFileCopyCoroutine coroutine = (ProjectFileCopyCoroutine) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    // copies the stored project folder into the working project directory, reporting progress
    @Override
    public final Object invokeSuspend(Object value) {
        ResultKt.throwOnFailure(value);
        MyProjectsFragment fragment = this.fragment;
        // findById's result is used without a null check; an id with no row throws
        // NullPointerException on the next field read.
        ProjectEntry entry = DbProvider.getDatabase(fragment.getMainActivity()).projectDao().findById(projectId);
        MainActivity activity = fragment.getMainActivity();
        MyProjectsCallback progressCallback = new MyProjectsCallback(fragment, 0);
        File projectsDir = ImageFiles.getProjectsDir(activity);
        String sourceFolderName = entry.projFolderName;
        // A project with no folder name throws here, before anything on disk is deleted.
        Intrinsics.checkNotNull(sourceFolderName);
        File sourceDir = new File(projectsDir, sourceFolderName);
        File projectDir = ImageFiles.getProjectDir(activity);
        // The working directory is cleared first so no files from the previous project remain
        // mixed with the copied ones.
        ImageFiles.deleteRecursively(projectDir);
        // Progress goes to MyProjectsCallback mode 0, which posts each value to the UI
        // thread.
        new FileCopier().copyWithProgress(sourceDir, projectDir, progressCallback);
        // The coroutine returns once the copy call returns.
        return Unit.INSTANCE;
    }

}
