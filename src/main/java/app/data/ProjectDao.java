/*
 * Reads and writes ProjectEntry rows through Room's adapter classes. The constructor builds four
 * statement adapters: two inserts that differ only in their conflict verb, an update and a delete.
 * Each write method wraps one adapter call in its own transaction. Reads use one column list in a
 * fixed order, so a column change must touch that list, the insert and update SQL, bindRow and
 * read together.
 */
package app.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the project table, written the way Room generates a DAO.
 */
public class ProjectDao {
    /**
     * The trailing space lets a where clause be appended directly. The cursor indexes 0 to 9 in
     * read follow this column order.
     */
    private static final String COLUMNS = "select id, bg_color, parent_project_id, folder_level, size, date, title, thumb_name, proj_folder_name, ranking from project ";

    public final RoomDatabase database;
    public final EntityInsertionAdapter<ProjectEntry> insertAdapter;
    public final EntityInsertionAdapter<ProjectEntry> replaceAdapter;
    public final EntityDeletionOrUpdateAdapter<ProjectEntry> updateAdapter;
    public final EntityDeletionOrUpdateAdapter<ProjectEntry> deleteAdapter;

    public ProjectDao(RoomDatabase database) {
        this.database = database;
        // With ABORT, insert fails when the id already exists; with REPLACE, save overwrites the
        // row that has that id.
        insertAdapter = new InsertAdapter(database, "INSERT OR ABORT");
        replaceAdapter = new InsertAdapter(database, "INSERT OR REPLACE");
        updateAdapter = new EntityDeletionOrUpdateAdapter<ProjectEntry>(database) {
            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `project` SET `id` = ?,`bg_color` = ?,`parent_project_id` = ?,`folder_level` = ?,`size` = ?,`date` = ?,`title` = ?,`thumb_name` = ?,`proj_folder_name` = ?,`ranking` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ProjectEntry entity) {
                bindRow(statement, entity);
                // Parameter 11 is the WHERE id. It has the same value as the SET id, so the
                // updated row keeps its id.
                statement.bindLong(11, entity.id);
            }
        };
        deleteAdapter = new EntityDeletionOrUpdateAdapter<ProjectEntry>(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `project` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ProjectEntry entity) {
                statement.bindLong(1, entity.id);
            }
        };
    }

    /**
     * One class serves both insert adapters; only the conflict verb in front of INTO differs.
     */
    private static final class InsertAdapter extends EntityInsertionAdapter<ProjectEntry> {
        private final String verb;

        InsertAdapter(RoomDatabase database, String verb) {
            super(database);
            this.verb = verb;
        }

        @Override
        protected String createQuery() {
            // nullif(?, 0) binds NULL in place of an id of 0 and keeps any other id. Example: an
            // entry with id 0 inserts with a NULL id, while one with id 7 inserts with 7.
            return verb + " INTO `project` (`id`,`bg_color`,`parent_project_id`,`folder_level`,`size`,`date`,`title`,`thumb_name`,`proj_folder_name`,`ranking`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
        }

        @Override
        protected void bind(SupportSQLiteStatement statement, ProjectEntry entity) {
            bindRow(statement, entity);
        }
    }

    /**
     * Binds the ten columns as parameters 1 to 10 in table order. Both inserts and the update use
     * it, and the update then adds its WHERE id as parameter 11.
     */
    static void bindRow(SupportSQLiteStatement statement, ProjectEntry entity) {
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.bgColor);
        statement.bindLong(3, entity.parentProjectId);
        statement.bindLong(4, entity.folderLevel);
        statement.bindLong(5, entity.size);
        statement.bindLong(6, entity.date);
        bindText(statement, 7, entity.title);
        bindText(statement, 8, entity.thumbName);
        bindText(statement, 9, entity.projFolderName);
        statement.bindLong(10, entity.ranking);
    }

    /**
     * A null string is bound as SQL NULL instead of being passed to bindString.
     */
    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /** Inserts a new row and returns its id. */
    public long insert(ProjectEntry entry) {
        // The blocking call is rejected inside a suspending transaction. The explicit begin and
        // end make the insert atomic.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            long id = insertAdapter.insertAndReturnId(entry);
            // The transaction is marked successful only after the insert returns; if the insert
            // throws, endTransaction in finally rolls it back.
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    /** Writes the row, replacing the one with the same id if there is one. */
    public void save(ProjectEntry entry) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            replaceAdapter.insert(entry);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Matches by id alone, so when no row has that id nothing changes and no error is raised.
     */
    public void update(ProjectEntry entry) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            updateAdapter.handle(entry);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes by id alone; the entry's other fields play no part.
     */
    public void delete(ProjectEntry entry) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            deleteAdapter.handle(entry);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** The row with this id, or null. */
    public ProjectEntry findById(int id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(COLUMNS + "where id=?", 1);
        query.bindLong(1, id);
        List<ProjectEntry> rows = read(query);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private List<ProjectEntry> read(RoomSQLiteQuery query) {
        database.assertNotSuspendingTransaction();
        // The query runs with no cancellation signal. The cursor and the pooled query are released
        // in finally on both success and failure.
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            List<ProjectEntry> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ProjectEntry item = new ProjectEntry();
                item.id = cursor.getInt(0);
                item.bgColor = cursor.getInt(1);
                item.parentProjectId = cursor.getInt(2);
                item.folderLevel = cursor.getInt(3);
                item.size = cursor.getLong(4);
                item.date = cursor.getLong(5);
                // The text columns are checked with isNull first, so a NULL column gives a null
                // field.
                item.title = cursor.isNull(6) ? null : cursor.getString(6);
                item.thumbName = cursor.isNull(7) ? null : cursor.getString(7);
                item.projFolderName = cursor.isNull(8) ? null : cursor.getString(8);
                item.ranking = cursor.getInt(9);
                result.add(item);
            }
            return result;
        } finally {
            cursor.close();
            // release returns the query to Room's pool, so it must not be used after read ends.
            query.release();
        }
    }
}
