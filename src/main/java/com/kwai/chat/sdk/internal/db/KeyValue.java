/*
 * Holds one row of a key, a value and an int type, and converts it to and from a Cursor row and
 * ContentValues. A field left at UNSET_STRING or at the -2147389650 marker counts as unset, and
 * toContentValues leaves it out, so a partly filled entity writes only the columns that were set
 * on it.
 */
package com.kwai.chat.sdk.internal.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.kwai.chat.components.mydao.DbEntity;
import com.kwai.chat.sdk.internal.dao.KeyValueDao;

public final class KeyValue implements DbEntity {
    protected String key = UNSET_STRING;
    protected String value = UNSET_STRING;
    protected int type = -2147389650;

    /**
     * Column positions come from the KeyValueDao helper, not from the cursor, so the column names
     * used below must match that helper's schema.
     */
    private static int columnIndex(String columnName) {
        return KeyValueDao.getInstance().getDbHelper().getColumnIndex(columnName);
    }

    public KeyValue() {
    }

    public KeyValue(ContentValues values) {
        fillFromContentValues(values);
    }

    /**
     * The cursor must already be on a row. A NULL key or value column yields null, and
     * toContentValues then writes that null instead of skipping it.
     */
    public KeyValue(Cursor cursor) {
        key = cursor.getString(columnIndex("key"));
        value = cursor.getString(columnIndex("value"));
        type = cursor.getInt(columnIndex("type"));
    }

    public KeyValue(String key, String value, int type) {
        super();
        this.key = key;
        this.value = value;
        this.type = type;
    }

    public final String getKey() {
        return key;
    }

    public final String getValue() {
        return value;
    }

    @Override
    public final ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // This compares references. Only the shared UNSET_STRING constant is skipped; any other
        // string, even an equal one, is written.
        if (key != UNSET_STRING) {
            values.put("key", key);
        }
        if (value != UNSET_STRING) {
            values.put("value", value);
        }
        if (type != -2147389650) {
            values.put("type", type);
        }

        return values;
    }

    @Override
    public final void fillFromContentValues(ContentValues contentValues) {
        // A null argument leaves every field unchanged. Only keys that are present overwrite
        // fields, and a present type must hold a non-null integer because the value is unboxed.
        if (contentValues != null) {
            if (contentValues.containsKey("key")) {
                key = contentValues.getAsString("key");
            }
            if (contentValues.containsKey("value")) {
                value = contentValues.getAsString("value");
            }
            if (contentValues.containsKey("type")) {
                type = contentValues.getAsInteger("type");
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        KeyValue other = (KeyValue) obj;
        // Identity is the type plus the key, and the value is ignored. A null key makes the entity
        // equal only to itself. For example, (a, x, 1) equals (a, y, 1) but not (a, x, 2).
        return type == other.type && key != null && key.equals(other.key);
    }

    @Override
    public final int hashCode() {
        int h = 17;
        h = 31 * h + (type ^ (type >>> 32));
        if (!TextUtils.isEmpty(key)) {
            h = 31 * h + (key.hashCode() ^ (key.hashCode() >>> 32));
        }
        return h;
    }

}
