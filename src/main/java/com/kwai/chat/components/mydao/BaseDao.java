package com.kwai.chat.components.mydao;

import android.content.ContentValues;
import android.content.Context;

import com.kwai.chat.components.mydao.db.DatabaseHelper;

/**
 * A DAO with no observers: its delete and update without a notify flag are its own.
 */
public abstract class BaseDao<T extends DbEntity> extends AbstractDao<T> {
    public BaseDao(DatabaseHelper dbHelper, Context context) {
        super(dbHelper, context);
    }

    public int delete(String where, String[] whereArgs) {
        return delete(where, whereArgs, false);
    }

    public int update(ContentValues values, String where, String[] whereArgs) {
        return update(values, where, whereArgs, false);
    }
}
