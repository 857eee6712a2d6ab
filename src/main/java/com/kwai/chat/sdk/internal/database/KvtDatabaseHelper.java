/*
 * Declares a per-user Kvt.db holding one table, kvt_data, of text key and value rows with an
 * integer type column that defaults to 0 and is indexed; the constructor registers the schema and
 * version 1 defines no migration.
 */
package com.kwai.chat.sdk.internal.database;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.table.IndexDef;
import com.kwai.chat.components.mydao.table.TableDef;

public final class KvtDatabaseHelper extends UserScopedDatabaseHelper {
    public KvtDatabaseHelper() {
        TableDef table = new TableDef("kvt_data");
        table.addColumn("key", " TEXT ");
        table.addColumn("value", " TEXT ");
        table.addColumn("type", " INTEGER DEFAULT 0 ");

        IndexDef idx = new IndexDef();
        idx.addColumn("type");
        table.addIndex(idx);

        addTable(table);
    }

    @Override
    public final String getName() {
        return "Kvt.db";
    }

    @Override
    public final int getVersion() {
        return 1;
    }

    /**
     * With the version fixed at 1 there is no older layout to convert, so the empty body leaves
     * existing rows untouched.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
