package com.kwai.chat.components.mydao;

import android.content.ContentValues;

/**
 * A row a DAO reads and writes. Fields not set hold UNSET_STRING (or the entity's numeric
 * marker) and are left out of toContentValues.
 */
public interface DbEntity {
    /**
     * A string instance of its own: only this reference means "unset".
     */
    String UNSET_STRING = new String("");

    /**
     * An array of its own: only this reference means "unset" for a byte column.
     */
    byte[] UNSET_BYTES = new byte[0];

    ContentValues toContentValues();

    void fillFromContentValues(ContentValues values);
}
