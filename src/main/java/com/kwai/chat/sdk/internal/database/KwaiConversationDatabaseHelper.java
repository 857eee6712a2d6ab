/*
 * Declares the per-user KwaiConversation.db with one table, kwai_conversation, and migrates it to
 * version 4. Each upgrade step runs when the old version is below its number and the new version
 * is at or above it, so an update from 1 runs every step in order. Apart from the in-place column
 * add for version 2, each path drops and recreates the table from buildSchema. It also resets the
 * fold-session setting and the session sync offset, so conversations are fetched again into the
 * empty table.
 */
package com.kwai.chat.sdk.internal.database;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.constraint.PrimaryKeyDef;
import com.kwai.chat.components.mydao.table.TableDef;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.internal.biz.SettingStore;
import com.kwai.chat.sdk.internal.session.SessionSync;

/**
 * 会话数据库处理类 升级数据库时要注意 sync机制 ，之前保存的的sync对于新版本不适用！！！！
 */
public final class KwaiConversationDatabaseHelper extends UserScopedDatabaseHelper {

    /**
     * Every rebuild path calls this, so a column added here reaches existing installs only through
     * a rebuild or an ALTER in onUpgrade.
     */
    private static TableDef buildSchema() {

        TableDef table = new TableDef("kwai_conversation");

        table.addColumn("targetType", " INTEGER DEFAULT 0");
        table.addColumn("target", " TEXT ");
        table.addColumn("unreadCount", " INTEGER DEFAULT 0 ");
        table.addColumn("updatedTime", " INTEGER DEFAULT 0 ");
        table.addColumn("priority", " INTEGER DEFAULT 0 ");
        table.addColumn("categoryId", " INTEGER DEFAULT 0 ");
        table.addColumn("pageCursor", " TEXT ");
        table.addColumn("lastContent", " TEXT ");
        table.addColumn("accountType", " INTEGER DEFAULT 0 ");

        table.addColumn("aggregateSession", " INTEGER DEFAULT 0 ");
        table.addColumn("jumpCategoryId", " INTEGER DEFAULT 0 ");
        table.addColumn("draft",  " TEXT ");

        // One row per (targetType, target): the same target string under two target types gives
        // two conversations.
        PrimaryKeyDef pk = new PrimaryKeyDef();
        pk.addColumn("targetType");
        pk.addColumn("target");
        table.setPrimaryKey(pk);

        return table;
    }

    public KwaiConversationDatabaseHelper() {
        addTable(buildSchema());
    }

    @Override
    public final String getName() {
        return "KwaiConversation.db";
    }

    @Override
    public final int getVersion() {
        return 4;
    }

    /**
     * Errors inside each step are caught and logged rather than rethrown, so later steps still run
     * after an earlier one fails.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        MyLog.info("KwaiConversationDatabaseHelper onUpgrade oldVersion:" + oldVersion + "newVersion:" + newVersion);
        if (oldVersion < 2 && newVersion >= 2) {
            try {
                //版本从1到2 重置会话折叠状态
                SettingStore.putInt("key_support_fold_session_status", 0);

                //修改存储结构，增加两个字段，保持已有数据不变
                String sql = "alter table kwai_conversation add column aggregateSession INTEGER DEFAULT 0 ";
                db.execSQL(sql);
                String sql2 = "alter table kwai_conversation add column jumpCategoryId INTEGER DEFAULT 0 ";
                db.execSQL(sql2);
                MyLog.info("KwaiConversationDatabaseHelper", "upgrade db : " + sql);
                MyLog.info("KwaiConversationDatabaseHelper", "upgrade db : " + sql2);
            } catch (Throwable e) {
                // Any failure in the ALTER pair, including the second failing after the first
                // succeeded, falls through to a full rebuild; the sync offset is reset here
                // because the rebuilt table is empty.
                MyLog.error("KwaiConversationDatabaseHelper", e);
                //如果失败了，就删了表重建
                try {
                    SettingStore.putInt("key_support_fold_session_status", 0);
                    SessionSync.resetSyncOffset();
                    db.execSQL("drop table kwai_conversation");
                    TableDef table = buildSchema();
                    db.execSQL(table.buildCreateTable());
                } catch (Throwable exception) {
                    MyLog.error("KwaiConversationDatabaseHelper", exception);
                }
            }
        }

        //这里直接创建新表，重新拉会话即可
        if (oldVersion < 3 && newVersion >= 3) {
            try {
                // Example: upgrading 1 to 4 runs the version-2 ALTERs, then this rebuild, then the
                // version-4 rebuild, ending with an empty table in the buildSchema layout.
                SettingStore.putInt("key_support_fold_session_status", 0);
                SessionSync.resetSyncOffset();
                // If the drop throws, the create below is skipped and the error is only logged.
                db.execSQL("drop table kwai_conversation");
                TableDef table = buildSchema();
                db.execSQL(table.buildCreateTable());
            } catch (Throwable e) {
                MyLog.error("KwaiConversationDatabaseHelper", e);
            }
        }

        if (oldVersion < 4 && newVersion >= 4) {
            try {
                // Repeats the same reset-and-rebuild, so an install already at version 3 also
                // loses its rows and refetches them.
                SettingStore.putInt("key_support_fold_session_status", 0);
                SessionSync.resetSyncOffset();
                db.execSQL("drop table kwai_conversation");
                TableDef table = buildSchema();
                db.execSQL(table.buildCreateTable());
            } catch (Throwable e) {
                MyLog.error("KwaiConversationDatabaseHelper", e);
            }
        }


    }

    /**
     * 降级时删除会话表并重建，同时重置会话同步信息
     */
    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onDowngrade(db, oldVersion, newVersion);
        MyLog.info("KwaiConversationDatabaseHelper onDowngrade oldVersion:" + oldVersion + "newVersion:" + newVersion);
        // Any real downgrade rebuilds with the current buildSchema layout, not the target
        // version's, and resets the sync offset so the emptied table is filled again.
        if (oldVersion > newVersion) {
            try {
                SettingStore.putInt("key_support_fold_session_status", 0);
                SessionSync.resetSyncOffset();
                db.execSQL("drop table kwai_conversation");
                TableDef table = buildSchema();
                db.execSQL(table.buildCreateTable());
            } catch (Throwable e) {
                MyLog.error("KwaiConversationDatabaseHelper", e);
            }
        }
    }
}
