package com.kwai.chat.components.mydao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.db.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the rows of a DatabaseHelper's first table as entities. Where clauses take
 * their values as "?" parameters. Nothing observes these tables, so the notify flags the callers
 * pass change nothing.
 */
public abstract class AbstractDao<T extends DbEntity> {
    private DatabaseHelper mDbHelper;
    private Context mContext;

    public AbstractDao(DatabaseHelper dbHelper, Context context) {
        mDbHelper = dbHelper;
        mContext = context;
    }

    protected abstract T newEntity(ContentValues values);

    protected abstract T newEntity(Cursor cursor);

    protected List<String> getIndexColumns() {
        return null;
    }

    public final DatabaseHelper getDbHelper() {
        return mDbHelper;
    }

    /**
     * Points the DAO at another database (a different user's).
     */
    protected final synchronized void reinitialize(DatabaseHelper dbHelper, Context context) {
        mDbHelper = dbHelper;
        mContext = context;
    }

    public final SQLiteDatabase getDatabase() {
        return mDbHelper.getDatabase(mContext);
    }

    public final SQLiteDatabase getWritableDatabase() {
        return getDatabase();
    }

    public final String getTableName() {
        return mDbHelper.getTable().tableName;
    }

    /**
     * The new row id, or -1 on failure. An existing row with the same key is replaced. With notify
     * the row goes through bulkInsert, where a DAO that reports its changes posts them, and a
     * written row gives 1.
     */
    public long insert(T entity, boolean notify) {
        if (entity == null) {
            return -1;
        }
        if (notify) {
            return bulkInsert(new ContentValues[] {entity.toContentValues()}, true) > 0 ? 1 : -1;
        }
        long rowId;
        mDbHelper.lock();
        try {
            rowId = getDatabase().insertWithOnConflict(getTableName(), null, entity.toContentValues(),
                    SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            mDbHelper.unlock();
        }
        return rowId;
    }

    public int bulkInsert(ContentValues[] valuesList, boolean notify) {
        int count = 0;
        mDbHelper.lock();
        try {
            SQLiteDatabase db = getDatabase();
            db.beginTransaction();
            try {
                for (ContentValues values : valuesList) {
                    if (db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE) > 0) {
                        count++;
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            mDbHelper.unlock();
        }
        return count;
    }

    public int update(ContentValues values, String where, String[] whereArgs, boolean notify) {
        int count;
        mDbHelper.lock();
        try {
            count = getDatabase().update(getTableName(), values, where, whereArgs);
        } finally {
            mDbHelper.unlock();
        }
        return count;
    }

    public int delete(String where, String[] whereArgs, boolean notify) {
        int count;
        mDbHelper.lock();
        try {
            count = getDatabase().delete(getTableName(), where, whereArgs);
        } finally {
            mDbHelper.unlock();
        }
        return count;
    }

    /**
     * Inserts (or replaces) every entity in one transaction; the number of rows written.
     */
    public int insertAll(List<T> entities, boolean notify) {
        if (entities == null || entities.isEmpty()) {
            return 0;
        }
        ContentValues[] valuesList = new ContentValues[entities.size()];
        for (int i = 0; i < valuesList.length; i++) {
            valuesList[i] = entities.get(i).toContentValues();
        }
        return bulkInsert(valuesList, notify);
    }

    /**
     * Writes every row, replacing the stored row with the same primary key (the table's own key
     * columns); the number of rows written.
     */
    public int updateAll(ContentValues[] valuesList, boolean notify) {
        if (valuesList == null || valuesList.length == 0) {
            return 0;
        }
        return bulkInsert(valuesList, notify);
    }

    /**
     * Deletes the rows with the entities' key columns (getIndexColumns). The number deleted.
     */
    public int delete(List<T> entities) {
        List<String> keys = getIndexColumns();
        if (entities == null || keys == null || keys.isEmpty()) {
            return 0;
        }
        int count = 0;
        for (T entity : entities) {
            String[] whereArgs = keyArgs(keys, entity.toContentValues());
            if (whereArgs != null) {
                count += delete(keyWhere(keys), whereArgs, false);
            }
        }
        return count;
    }

    private static String keyWhere(List<String> keys) {
        StringBuilder where = new StringBuilder();
        for (String key : keys) {
            if (where.length() > 0) {
                where.append(" AND ");
            }
            where.append(key).append(" =?");
        }
        return where.toString();
    }

    private static String[] keyArgs(List<String> keys, ContentValues values) {
        String[] args = new String[keys.size()];
        for (int i = 0; i < args.length; i++) {
            if (!values.containsKey(keys.get(i))) {
                return null;
            }
            args[i] = values.getAsString(keys.get(i));
        }
        return args;
    }

    public int deleteAll(boolean notify) {
        return delete(null, null, notify);
    }

    public List<T> query(String where, String[] whereArgs, String groupBy, String having, String orderBy, String limit) {
        List<T> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getDatabase().query(getTableName(), null, where, whereArgs, groupBy, having, orderBy, limit);
            while (cursor.moveToNext()) {
                T entity = newEntity(cursor);
                if (entity != null) {
                    result.add(entity);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * The largest _id in the table, 0 when it is empty.
     */
    public long getMaxId() {
        Cursor cursor = null;
        try {
            cursor = getDatabase().rawQuery("SELECT MAX(_id) FROM " + getTableName(), null);
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
