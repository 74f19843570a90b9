/*
 * Room database base type exposing a project DAO and a static shared instance.
 */
package com.pellania.portraitmode.db;

import androidx.room.RoomDatabase;

import app.data.ProjectDao;

public abstract class AppDb extends RoomDatabase {

    public static AppDb instance;

    public abstract ProjectDao projectDao();
}
