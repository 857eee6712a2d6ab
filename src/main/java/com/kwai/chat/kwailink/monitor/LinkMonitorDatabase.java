/*
 * Data-access object for stored monitor records, built on BaseDao. A single instance is created
 * when the class loads, using the monitor database helper and whatever AppContext.getContext()
 * returns at that moment. Rows become MonitorData from content values or cursors, and delete and
 * update forward to the base versions with false as the last argument.
 */
package com.kwai.chat.kwailink.monitor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.BaseDao;
import com.kwai.chat.components.mydao.DbEntity;
import com.kwai.chat.components.mydao.db.DatabaseHelper;
import com.kwai.chat.kwailink.base.AppContext;

import java.util.List;

final class LinkMonitorDatabase extends BaseDao {
    private static LinkMonitorDatabase instance;

    static {
        LinkMonitorDatabase.instance = new LinkMonitorDatabase(new MonitorDatabase(), AppContext.getContext());
    }

    @Override
    protected final DbEntity newEntity(ContentValues contentValues) {
        return new MonitorData(contentValues);
    }

    @Override
    protected final DbEntity newEntity(Cursor cursor) {
        return new MonitorData(cursor);
    }

    public static LinkMonitorDatabase getInstance() {
        return LinkMonitorDatabase.instance;
    }

    private LinkMonitorDatabase(DatabaseHelper helper, Context context) {
        super(helper, context);
    }

    @Override
    protected final List<String> getIndexColumns() {
        return null;
    }

    @Override
    public final int delete(String where, String[] params) {
        return this.delete(where, params, false);
    }

    @Override
    public final int update(ContentValues set, String where, String[] params) {
        return this.update(set, where, params, false);
    }

    /**
     * Inserts every row inside one transaction while holding the helper's lock, returning how many
     * inserts produced a positive row id; an empty array returns 0 without locking.
     */
    @Override
    public final int bulkInsert(ContentValues[] valuesList, boolean replace) {
        int rowCount;
        if(valuesList.length > 0) {
            String entityName = this.getDbHelper().getTable().tableName;
            try {
                // The lock is taken before opening the database, and the outer finally releases it
                // even if opening or beginning the transaction throws.
                this.getDbHelper().lock();
                SQLiteDatabase database = this.getWritableDatabase();
                database.beginTransaction();
                rowCount = 0;
                try {
                    int cnt = valuesList.length;
                    rowCount = 0;
                    for(int i = 0; i < cnt; i++) {
                        ContentValues cv = valuesList[i];
                        long rowId = 0;
                        try {
                            // 5 is SQLiteDatabase.CONFLICT_REPLACE
                            rowId = database.insertWithOnConflict(entityName, null, cv, 5);
                        } catch(SQLException ignored) {
                        }
                        // A row whose insert threw SQLException keeps rowId 0 and is skipped
                        // without aborting the batch.
                        if(rowId > 0) {
                            ++rowCount;
                        }
                    }

                    // Any other exception skips this call, so endTransaction rolls back the whole
                    // batch.
                    database.setTransactionSuccessful();
                }
                catch(Exception ignored) {
                }
                finally {
                    database.endTransaction();
                }
            }
            finally {
                this.getDbHelper().unlock();
            }
        }
        else {
            rowCount = 0;
        }

        return rowCount;
    }
}
