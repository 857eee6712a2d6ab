/*
 * Persists each cache key's total length and MIME type in one SQLite table through
 * SQLiteOpenHelper, which runs onCreate to build the table on first open. getSourceInfo looks a
 * key up and rebuilds a partial SourceInfo. saveSourceInfo calls it first to choose between update
 * and insert.
 */
package com.velbeno.video.proxy.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velbeno.utility.ThreadUtils;
import com.velbeno.video.proxy.source.SourceInfo;

public final class SourceInfoDatabase extends SQLiteOpenHelper implements SourceInfoStore {

    private static final String DATA_BASE_NAME = "AndroidVideoCache.db";
    private static final int DATA_BASE_VERSION = 1;

    private static final String TABLE = "SourceInfo";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_CACHE_KEY = "cacheKey";
    private static final String COLUMN_MIME = "mime";
    private static final String COLUMN_LENGTH = "length";

    /**
     * Column order here does not affect reads, since getSourceInfo finds each column by name.
     */
    private static final String ALL_COLUMNS[] = {COLUMN_ID, COLUMN_CACHE_KEY, COLUMN_LENGTH, COLUMN_MIME};

    private static final String CREATE_SQL =
            "CREATE TABLE " + TABLE + " (" +
                    COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    COLUMN_CACHE_KEY + " TEXT NOT NULL," +
                    COLUMN_MIME + " TEXT," +
                    COLUMN_LENGTH + " INTEGER" +
                    ");";

    public SourceInfoDatabase(Context context) {
        super(context, DATA_BASE_NAME, null, DATA_BASE_VERSION);
        // The call to super() must come first in a Java constructor, so the null check follows it.
        ThreadUtils.checkNotNull(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ThreadUtils.checkNotNull(db);
        db.execSQL(CREATE_SQL);
    }

    /**
     * DATA_BASE_VERSION is 1, so SQLiteOpenHelper does not call this yet; raising the version
     * without a migration here leaves the old table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // 如需升级，在这里处理
    }

    @Override
    public SourceInfo getSourceInfo(String cacheKey) {
        ThreadUtils.checkNotNull(cacheKey);
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(TABLE, ALL_COLUMNS, COLUMN_CACHE_KEY + "=?", new String[]{cacheKey}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Only length and MIME are persisted, so the rebuilt SourceInfo has contentLength
                // 0 and carries no stored signature.
                return new SourceInfo(
                        cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_LENGTH)),
                        0,
                        cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_MIME)),
                        "");
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void saveSourceInfo(String cacheKey, SourceInfo sourceInfo) {
        ThreadUtils.checkAllNotNull(cacheKey, sourceInfo);
        // CREATE_SQL puts no UNIQUE constraint on cacheKey, so this lookup decides between update
        // and insert to keep one row per key.
        boolean exists = getSourceInfo(cacheKey) != null;
        ContentValues values = new ContentValues();
        values.put(COLUMN_CACHE_KEY, cacheKey);
        values.put(COLUMN_LENGTH, sourceInfo.length);
        values.put(COLUMN_MIME, sourceInfo.mime);
        if (exists) {
            getWritableDatabase().update(TABLE, values, COLUMN_CACHE_KEY + "=?", new String[]{cacheKey});
        } else {
            getWritableDatabase().insert(TABLE, null, values);
        }
    }

    @Override
    public void releaseDatabase() {
        close();
    }
}
