package app.editor.coroutines;

import com.pellania.portraitmode.db.AppDb;
import com.pellania.portraitmode.ui.fragments.MyProjectsFragment;

import app.data.ProjectEntry;
import app.data.ProjectDao;
import app.db.DbProvider;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * Writes a new title for one project to the database. If the editor's currentProject is the same project,
 * the title is copied to it as well.
 */
public final class ProjectRenameCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MyProjectsFragment fragment;
    public final ProjectEntry project;
    public final String name;

    public ProjectRenameCoroutine(MyProjectsFragment fragment, ProjectEntry project, String name, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
        this.project = project;
        this.name = name;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ProjectRenameCoroutine(fragment, project, name, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ProjectRenameCoroutine coroutine = (ProjectRenameCoroutine) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        ResultKt.throwOnFailure(value);
        MyProjectsFragment fragment = this.fragment;
        AppDb db = DbProvider.getDatabase(fragment.getMainActivity());
        ProjectDao dao = db.projectDao();
        ProjectEntry project = this.project;
        // The entry is dereferenced without a null check, so project.id must exist in the
        // database.
        ProjectEntry entry = dao.findById(project.id);
        // Chained assignment: entry.title and title both get the new name, and title is later
        // copied to the currentProject.
        String title = entry.title = name;
        db.projectDao().update(entry);
        // keep the title of the project currently held by the editor in sync
        if (fragment.getMainActivity().getEditorViewModel().currentProject != null) {
            ProjectEntry overlay = fragment.getMainActivity().getEditorViewModel().currentProject;
            Intrinsics.checkNotNull(overlay);
            // Compared by id, not by reference.
            if (overlay.id == project.id) {
                ProjectEntry current = fragment.getMainActivity().getEditorViewModel().currentProject;
                Intrinsics.checkNotNull(current);
                current.title = title;
            }
        }

        return Unit.INSTANCE;
    }

}
