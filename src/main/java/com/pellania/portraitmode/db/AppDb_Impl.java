/*
 * Room implementation of the app database with one `project` table. createOpenHelper builds a
 * RoomOpenHelper whose delegate creates, drops and opens that table, and passes it to the
 * configured SQLite helper factory. The invalidation tracker watches only that table. projectDao
 * lazily creates one ProjectDao that every caller shares.
 */
package com.pellania.portraitmode.db;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.ProjectDao;

public final class AppDb_Impl extends AppDb {
    /**
     * Volatile so that a DAO written under the lock in projectDao is seen by threads that read it
     * without locking.
     */
    public volatile ProjectDao _projectDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there are no shadow tables or views, so the tracker watches
        // only the one named table.
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Project");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The schema version is 1. The two strings after the delegate are the identity hashes the
        // helper uses to check the stored schema.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(
                config, new RoomOpenHelper.Delegate(1) {
                    @Override
                    public void createAllTables(SupportSQLiteDatabase db) {
                        // IF NOT EXISTS makes this a no-op when the table already exists. The id
                        // is assigned automatically, and title, thumb_name and proj_folder_name
                        // are the only nullable columns.
                        db.execSQL("CREATE TABLE IF NOT EXISTS `project` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bg_color` INTEGER NOT NULL, `parent_project_id` INTEGER NOT NULL, `folder_level` INTEGER NOT NULL, `size` INTEGER NOT NULL, `date` INTEGER NOT NULL, `title` TEXT, `thumb_name` TEXT, `proj_folder_name` TEXT, `ranking` INTEGER NOT NULL)");
                        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        // Records the schema identity hash in Room's bookkeeping table; INSERT OR
                        // REPLACE keeps one row for that id.
                        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7e590135bec691af8311f3555646a7c0')");
                    }

                    @Override
                    public void dropAllTables(SupportSQLiteDatabase db) {
                        db.execSQL("DROP TABLE IF EXISTS `project`");
                    }

                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                    }

                    @Override
                    public void onOpen(SupportSQLiteDatabase db) {
                        // Stores the opened database on the RoomDatabase and sets up invalidation
                        // tracking on this connection.
                        mDatabase = db;
                        internalInitInvalidationTracker(db);
                    }

                    @Override
                    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                        // Accepts the schema as valid without inspecting the table's columns.
                        return new RoomOpenHelper.ValidationResult(true, null);
                    }
                },
                "7e590135bec691af8311f3555646a7c0", "49d6db0d313d0f50ea113c9c534d54b7");

        Intrinsics.checkNotNullParameter(config.context, "context");

        // The helper gets the configured database name and the callback above, so table creation
        // and open events run through the delegate.
        return config.sqliteOpenHelperFactory
                .create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                                .name(config.name).callback(_openCallback).build());
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        return new ArrayList<Object>();
    }

    @Override
    public final void clearAllTables() {
        // Room throws here when this is called on the main thread.
        super.assertNotMainThread();
        // Deletes every project row but keeps the table itself.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `project`");
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        Map typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        typeConvertersMap.put(ProjectDao.class, Collections.emptyList());
        return typeConvertersMap;
    }

    @Override
    public final ProjectDao projectDao() {
        // Once the DAO exists, it is returned without locking. The second null check inside the
        // lock stops two threads that both saw null from creating two instances.
        if (_projectDao != null) {
            return _projectDao;
        } else {
            synchronized (this) {
                if (_projectDao == null) {
                    _projectDao = new ProjectDao(this);
                }
                return _projectDao;
            }
        }
    }
}
