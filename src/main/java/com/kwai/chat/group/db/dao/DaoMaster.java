/*
 * Builds the group database. The static helpers create or drop the three tables, and the
 * constructor registers the three DAO classes so the base class holds a config for each.
 * newSession turns those configs into a DaoSession. OpenHelper ties table creation to SQLite's
 * open lifecycle and rebuilds every table when the stored schema version is lower than
 * SCHEMA_VERSION.
 */
package com.kwai.chat.group.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Opens the group database (creating its tables) and hands out sessions over it.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this makes OpenHelper.onUpgrade run on existing installs, which empties every group
     * table.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        KwaiGroupInfoDao.createTable(db, ifNotExists);
        KwaiGroupMemberDao.createTable(db, ifNotExists);
        GroupKeyDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        KwaiGroupInfoDao.dropTable(db, ifExists);
        KwaiGroupMemberDao.dropTable(db, ifExists);
        GroupKeyDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(KwaiGroupInfoDao.class);
        registerDaoClass(KwaiGroupMemberDao.class);
        registerDaoClass(GroupKeyDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope keeps one entity instance per key for as long as the session lives.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables on first open; a newer schema drops and recreates them (the data is a
     * cache of the server's).
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Dropping with ifExists tolerates a table that was never created; onCreate then
            // builds the current schema with no rows.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
