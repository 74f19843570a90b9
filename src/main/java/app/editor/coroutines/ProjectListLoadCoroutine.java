/*
 * Reads the project list for ProjectSearchViewModel from the database and posts it to the view
 * model's projects LiveData. An empty filter selects rows whose parent_project_id is 0, ordered by
 * ranking and then id, both descending. A non-empty filter selects rows whose title contains the
 * filter anywhere. Both branches read the cursor into ProjectEntry objects in the same way.
 */
package app.editor.coroutines;

import android.database.Cursor;

import androidx.lifecycle.MutableLiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.pellania.portraitmode.db.AppDb;

import app.data.ProjectEntry;
import app.data.ProjectDao;
import app.db.DbProvider;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class ProjectListLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProjectSearchViewModel viewModel;

    public ProjectListLoadCoroutine(ProjectSearchViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ProjectListLoadCoroutine(viewModel, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ProjectListLoadCoroutine coroutine = (ProjectListLoadCoroutine) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    // loads the top-level projects, or the projects whose title matches the query
    @Override
    public final Object invokeSuspend(Object value) {
        ResultKt.throwOnFailure(value);
        ProjectSearchViewModel viewModel = this.viewModel;
        ArrayList projects;
        AppDb db = DbProvider.getDatabase(viewModel.getApplication());
        // filter starts as "", so with no search text the top-level list is loaded.
        if (viewModel.filter.length() == 0) {
            ProjectDao dao = db.projectDao();
            String sql = "select id, bg_color, parent_project_id, folder_level, size, date, title, thumb_name, proj_folder_name from project where parent_project_id=? order by ranking DESC, id DESC";
            // The second argument is the placeholder count, one for the single ? in the query.
            RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
            // Binding 0 keeps only projects whose parent_project_id is 0; rows under any other
            // parent are left out.
            statement.bindLong(1, 0);
            // This Room check throws if the call happens inside a suspending transaction.
            dao.database.assertNotSuspendingTransaction();
            // The false argument returns the cursor as is rather than copying its rows into memory
            // first.
            Cursor cursor = DBUtil.query(dao.database, statement, false, null);

            try {
                // The list is sized to the row count so it does not grow while filling.
                ArrayList result = new ArrayList<>(cursor.getCount());

                while (cursor.moveToNext()) {
                    ProjectEntry item = new ProjectEntry();
                    item.id = cursor.getInt(0);
                    item.bgColor = cursor.getInt(1);
                    // Columns 2, 3 and 5 are read and discarded, so the entries' parent, level and
                    // date stay unset.
                    cursor.getInt(2);
                    cursor.getInt(3);
                    item.size = cursor.getLong(4);
                    cursor.getLong(5);
                    // Null text columns map to null fields instead of calling getString on them.
                    item.title = cursor.isNull(6) ? null : cursor.getString(6);
                    item.thumbName = cursor.isNull(7) ? null : cursor.getString(7);
                    item.projFolderName = cursor.isNull(8) ? null : cursor.getString(8);
                    result.add(item);
                }

                projects = result;
            } finally {
                // The finally block closes the cursor and releases the statement back to Room's
                // pool even if reading a row throws.
                cursor.close();
                statement.release();
            }
        } else {
            ProjectDao dao = db.projectDao();
            StringBuilder builder = new StringBuilder();
            builder = builder.append("%");
            builder = builder.append(viewModel.filter);
            builder = builder.append("%");
            // For a filter of "cat" the pattern is "%cat%", which matches titles such as "Wildcat"
            // and "Cats".
            final String pattern = builder.toString();

            // This query has no parent condition, so matches come from every folder level, and
            // rows with equal ranking have no further sort key.
            String sql = "select id, bg_color, parent_project_id, folder_level, size, date, title, thumb_name, proj_folder_name from project where title like ? order by ranking DESC";
            RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
            // The pattern is always built by the StringBuilder, so the bindString branch is the
            // one taken.
            if (pattern == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, pattern);
            }

            dao.database.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(dao.database, statement, false, null);

            try {
                ArrayList result = new ArrayList<>(cursor.getCount());

                while (cursor.moveToNext()) {
                    ProjectEntry item = new ProjectEntry();
                    item.id = cursor.getInt(0);
                    item.bgColor = cursor.getInt(1);
                    cursor.getInt(2);
                    cursor.getInt(3);
                    item.size = cursor.getLong(4);
                    cursor.getLong(5);
                    item.title = cursor.isNull(6) ? null : cursor.getString(6);
                    item.thumbName = cursor.isNull(7) ? null : cursor.getString(7);
                    item.projFolderName = cursor.isNull(8) ? null : cursor.getString(8);
                    result.add(item);
                }

                projects = result;
            } finally {
                cursor.close();
                statement.release();
            }
        }

        MutableLiveData projectsLiveData = viewModel.projects;
        // projects is never set by ProjectSearchViewModel itself, so this throws unless it was
        // assigned before loadProjects.
        Intrinsics.checkNotNull(projectsLiveData);
        // postValue is used because the body runs on the IO dispatcher, off the main thread.
        projectsLiveData.postValue(projects);
        return Unit.INSTANCE;
    }

}
