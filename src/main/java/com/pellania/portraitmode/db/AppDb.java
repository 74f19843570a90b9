package com.pellania.portraitmode.db;

import q0.RoomDatabaseHolder;

import v3.ProjectDao;

/**
 * Room database with one DAO; AppDb_Impl supplies the concrete implementation.
 */
public abstract class AppDb extends RoomDatabaseHolder {

    public static AppDb instance;

    public abstract ProjectDao projectDao();
}
