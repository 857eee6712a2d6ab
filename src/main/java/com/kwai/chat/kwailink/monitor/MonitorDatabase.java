/*
 * Declares the SQLite database Monitor.db at version 1 with one table, monitor_data, whose column
 * names match the keys MonitorData reads and writes.
 */
package com.kwai.chat.kwailink.monitor;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.db.BaseDatabase;
import com.kwai.chat.components.mydao.table.TableDef;

final class MonitorDatabase extends BaseDatabase {

    public MonitorDatabase() {
        TableDef def = new TableDef("monitor_data");

        // On insert, an omitted integer column gets 0 and an omitted text column gets NULL;
        // MonitorData.toContentValues omits every field still unset.
        def.addColumn("userId", " INTEGER DEFAULT 0 ");
        def.addColumn("appVersion", " TEXT ");
        def.addColumn("sysVersion", " TEXT ");
        def.addColumn("linkVersion", " TEXT ");
        def.addColumn("clientIp", " TEXT ");
        def.addColumn("serverIp", " TEXT ");
        def.addColumn("serverPort", " INTEGER DEFAULT 0 ");
        def.addColumn("command", " TEXT ");
        def.addColumn("errorCode", " INTEGER DEFAULT 0 ");
        def.addColumn("cost", " INTEGER DEFAULT 0 ");
        def.addColumn("seqId", " INTEGER DEFAULT 0 ");
        def.addColumn("apnType", " INTEGER DEFAULT 0 ");
        def.addColumn("apnName", " TEXT ");
        def.addColumn("timeStamp", " INTEGER DEFAULT 0 ");
        def.addColumn("extend", " TEXT ");


        this.addTable(def);
    }

    @Override
    public final int getVersion() {
        // onUpgrade below has an empty body, so raising this version runs no migration steps from
        // this class.
        return 1;
    }

    @Override
    public final String getName() {
        return "Monitor.db";
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
