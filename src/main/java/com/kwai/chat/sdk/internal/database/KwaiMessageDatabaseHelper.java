/*
 * Declares the per-user KwaiMessage.db with one table, kwai_message, keyed by clientSeq, seq,
 * sender, targetType and target, with indexes on (targetType, target) and on seq, and migrates it
 * to version 4. The step to version 2 adds the localSortSeq column in place and falls back to a
 * rebuild. The steps to 3 and 4, and any downgrade, drop the table and recreate it with its
 * indexes from buildSchema, discarding stored messages.
 */
package com.kwai.chat.sdk.internal.database;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.constraint.PrimaryKeyDef;
import com.kwai.chat.components.mydao.table.IndexDef;
import com.kwai.chat.components.mydao.table.TableDef;
import com.kwai.chat.components.mylogger.MyLog;

public final class KwaiMessageDatabaseHelper extends UserScopedDatabaseHelper {

    /**
     * Returns a new definition on each call; the rebuild loops call it repeatedly and rely on
     * every call producing the same columns and indexes.
     */
    private static  TableDef buildSchema() {
        //通用消息
        TableDef table = new TableDef("kwai_message");
        table.addColumn("targetType", " INTEGER DEFAULT 0");
        table.addColumn("target", " TEXT ");
        table.addColumn("sender", " TEXT ");
        table.addColumn("seq", " INTEGER DEFAULT 0 ");
        table.addColumn("clientSeq", " INTEGER DEFAULT 0 ");
        table.addColumn("sentTime", " INTEGER DEFAULT 0 ");
        table.addColumn("msgType", " INTEGER DEFAULT 0 ");
        table.addColumn("readStatus", " INTEGER DEFAULT 0");
        table.addColumn("outboundStatus", " INTEGER DEFAULT 0");

        table.addColumn("text", " TEXT ");
        table.addColumn("unknownTips", " TEXT ");
        table.addColumn("placeHolder", " TEXT ");
        //message的内容
        table.addColumn("contentBytes", " BLOB ");

        //是否影响未读计数
        table.addColumn("impactUnread", " INTEGER DEFAULT 0");
        table.addColumn("priority", " INTEGER DEFAULT 0 ");
        table.addColumn("categoryId", " INTEGER DEFAULT 0 ");

        table.addColumn("accountType", " INTEGER DEFAULT 0 ");

        table.addColumn("localSortSeq", " INTEGER DEFAULT 0 ");

        // A row is identified by all five columns together, so two rows that differ only in
        // clientSeq or seq are both kept.
        PrimaryKeyDef pk = new PrimaryKeyDef();
        pk.addColumn("clientSeq");
        pk.addColumn("seq");
        pk.addColumn("sender");
        pk.addColumn("targetType");
        pk.addColumn("target");
        table.setPrimaryKey(pk);

        //索引需要根据业务优化，不能盲目走
        IndexDef idx = new IndexDef();
        idx.addColumn("targetType");
        idx.addColumn("target");
        table.addIndex(idx);


        // A seq-only lookup cannot use the index above, whose leading column is targetType, so seq
        // gets its own index.
        IndexDef idx1 = new IndexDef();
        idx1.addColumn("seq");
        table.addIndex(idx1);

        return table;
    }

    public KwaiMessageDatabaseHelper() {
        addTable(buildSchema());
    }

    @Override
    public final String getName() {
        return "KwaiMessage.db";
    }

    @Override
    public final int getVersion() {
        return 4;
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        MyLog.info("KwaiMessageDatabaseHelp onUpgrade oldVersion:" + oldVersion + "newVersion:" + newVersion);

        // Only installs at version 1 take the in-place path; 1 to 4 adds localSortSeq and then
        // rebuilds twice, while 2 to 4 only rebuilds twice.
        if (oldVersion < 2 && newVersion >= 2) {
            addLocalSortSeqColumn(db);
        }

        if (oldVersion < 3 && newVersion >= 3) {
            //这里直接重建
            try {
                // buildCreateTable covers only the table, so each index is created by its own
                // statement afterwards; a failure at any statement skips the rest and is only
                // logged.
                db.execSQL("drop table kwai_message");
                db.execSQL(buildSchema().buildCreateTable());
                for (IndexDef indexDef : buildSchema().indexes) {
                    db.execSQL(buildSchema().buildCreateIndex(indexDef));
                }

            } catch (Throwable e) {
                MyLog.error("KwaiMessageDatabaseHelp", e);
            }
        }

        if (oldVersion < 4 && newVersion >= 4) {
            try {
                // Same rebuild as for version 3; an install already at 3 loses its messages here.
                db.execSQL("drop table kwai_message");
                db.execSQL(buildSchema().buildCreateTable());
                for (IndexDef indexDef : buildSchema().indexes) {
                    db.execSQL(buildSchema().buildCreateIndex(indexDef));
                }
            } catch (Throwable e) {
                MyLog.error("KwaiMessageDatabaseHelp", e);
            }
        }

    }

    /**
     * 降级时删除消息表并重建
     */

    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onDowngrade(db, oldVersion, newVersion);
        MyLog.info("KwaiMessageDatabaseHelp onDowngrade oldVersion:" + oldVersion + "newVersion:" + newVersion);

        // Any downgrade recreates the table in the current layout, not in the target version's.
        if (oldVersion > newVersion) {
            try {
                db.execSQL("drop table kwai_message");
                db.execSQL(buildSchema().buildCreateTable());
                for (IndexDef indexDef : buildSchema().indexes) {
                    db.execSQL(buildSchema().buildCreateIndex(indexDef));
                }
            } catch (Throwable e) {
                MyLog.error("KwaiMessageDatabaseHelp", e);
            }
        }

    }

    /**
     * Adds localSortSeq with default 0, so existing rows keep their data and read 0; if the ALTER
     * fails, the table is dropped and recreated with its indexes, losing all rows.
     */
    private static void addLocalSortSeqColumn(SQLiteDatabase db) {
        try {
            String sql = "alter table kwai_message add column localSortSeq INTEGER DEFAULT 0 ";
            db.execSQL(sql);
            MyLog.info("KwaiMessageDatabaseHelp", "upgrade db : " + sql);
        } catch (Throwable e) {
            //如果失败了，就删了表重建
            MyLog.error("KwaiMessageDatabaseHelp", e);
            try {
                db.execSQL("drop table kwai_message");
                db.execSQL(buildSchema().buildCreateTable());
                for (IndexDef indexDef : buildSchema().indexes) {
                    db.execSQL(buildSchema().buildCreateIndex(indexDef));
                }

            } catch (Throwable exception) {
                MyLog.error("KwaiMessageDatabaseHelp", exception);
            }
        }
    }
}
