package com.kwai.chat.components.mydao.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.kwai.chat.components.mydao.table.IndexDef;
import com.kwai.chat.components.mydao.table.TableDef;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One database file and the tables it holds. Subclasses add their TableDefs in the constructor
 * and name the file and version; the file is opened on first use, creating the tables and their
 * indexes. Writers hold lock() around their transactions.
 */
public abstract class DatabaseHelper {
    private final List<TableDef> mTables = new ArrayList<>();
    private final ReentrantLock mLock = new ReentrantLock();
    private volatile SQLiteOpenHelper mOpenHelper;

    public abstract String getName();

    public abstract int getVersion();

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Opening a file of a newer version than getVersion() comes here; by default nothing changes.
     */
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public final void addTable(TableDef table) {
        if (table != null && !mTables.contains(table)) {
            mTables.add(table);
        }
    }

    /**
     * The first table added.
     */
    public final TableDef getTable() {
        return mTables.isEmpty() ? null : mTables.get(0);
    }

    public final TableDef getTableInfo() {
        return getTable();
    }

    public final List<TableDef> getTables() {
        return mTables;
    }

    public String getDatabaseName() {
        return getName();
    }

    /**
     * Position of a column of the first table in a full-row cursor; -1 for an unknown name.
     */
    public final int getColumnIndex(String column) {
        TableDef table = getTable();
        return table == null ? -1 : table.getColumnIndex(column);
    }

    public final void lock() {
        mLock.lock();
    }

    public final void unlock() {
        if (mLock.isHeldByCurrentThread()) {
            mLock.unlock();
        }
    }

    public final SQLiteDatabase getDatabase(Context context) {
        SQLiteOpenHelper helper = mOpenHelper;
        if (helper == null) {
            synchronized (this) {
                helper = mOpenHelper;
                if (helper == null) {
                    mOpenHelper = helper = new SQLiteOpenHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                            getDatabaseName(), null, getVersion()) {
                        @Override
                        public void onCreate(SQLiteDatabase db) {
                            createTables(db);
                        }

                        @Override
                        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                            DatabaseHelper.this.onUpgrade(db, oldVersion, newVersion);
                        }

                        @Override
                        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                            DatabaseHelper.this.onDowngrade(db, oldVersion, newVersion);
                        }
                    };
                }
            }
        }
        return helper.getWritableDatabase();
    }

    protected void createTables(SQLiteDatabase db) {
        for (TableDef table : mTables) {
            db.execSQL(table.buildCreateTable());
            for (IndexDef index : table.indexes) {
                db.execSQL(table.buildCreateIndex(index));
            }
        }
    }

    public final synchronized void close() {
        if (mOpenHelper != null) {
            mOpenHelper.close();
            mOpenHelper = null;
        }
    }
}
