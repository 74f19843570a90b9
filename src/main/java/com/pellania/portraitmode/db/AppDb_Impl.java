package com.pellania.portraitmode.db;

import F2.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import q0.DatabaseConfiguration;
import q0.InvalidationTracker;
import q0.OpenHelperDelegate;

import D0.OpenCallback;

import u0.FrameworkOpenHelper;
import u0.SupportSQLiteOpenHelper;

import v3.ProjectDao;

/**
 * Concrete database that builds the open helper, the invalidation tracker and the lazily created
 * ProjectDao.
 */
public final class AppDb_Impl extends AppDb {
    public volatile ProjectDao _projectDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so both maps are empty and "Project" is the only
        // table watched for invalidation.
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Project");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Wraps the open callback with the configuration so the helper gets the database lifecycle
        // callbacks.
        final OpenHelperDelegate _openCallback = new OpenHelperDelegate(
                config, new OpenCallback(this, 1, 1),
                "7e590135bec691af8311f3555646a7c0", "49d6db0d313d0f50ea113c9c534d54b7");

        // Fails fast on a null context before the framework helper is built.
        Intrinsics.checkNotNullParameter(config.context, "context");

        return config.sqliteOpenHelperFactory
                .create(new FrameworkOpenHelper(
                                config.context, config.name, _openCallback, false));
    }

    @Override
    public final List getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        // No auto migrations; a new mutable list is returned on every call.
        return new ArrayList<Object>();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        Map typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // ProjectDao is registered with no type converters.
        typeConvertersMap.put(ProjectDao.class, Collections.emptyList());
        return typeConvertersMap;
    }

    @Override
    public final ProjectDao projectDao() {
        // Double-checked lazy init. The volatile field lets the fast path read without locking,
        // and the recheck under the lock makes sure only one ProjectDao is ever created when
        // threads race.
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
