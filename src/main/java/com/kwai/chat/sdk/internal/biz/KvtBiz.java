/*
 * Thin wrappers around the KeyValueDao singleton for key-value rows identified by a numeric type
 * and a key. Type 3003 is the one queryAllTargetKvts lists and hasKvt works on. Each method
 * catches any Exception or Error, logs it under the KvtBiz tag and falls back to null, 0 or false.
 */
package com.kwai.chat.sdk.internal.biz;

import com.kwai.chat.sdk.internal.dao.BaseDao;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.internal.dao.KeyValueDao;
import com.kwai.chat.sdk.internal.db.KeyValue;

import java.util.ArrayList;
import java.util.List;

/**
 * KeyValue数据库表操作相关逻辑
 */
public final class KvtBiz {
    /**
     * 获取所有的目标号
     */
    public static List<KeyValue> queryAllTargetKvts() {
        try {
            KeyValueDao kvt = KeyValueDao.getInstance();
            // The type is bound as the string 3003 and the DAO's result list is returned as is.
            List<KeyValue> result = kvt.query("type =? ", new String[]{"3003"}, null, null, null, null);
            return result;
        } catch (Exception e) {
            MyLog.error("KvtBiz" + e);
        } catch (Error e) {
            MyLog.error("KvtBiz" + e);
        }
        return null;
    }

    /**
     * 通过类型和key值获取KVT
     */
    public static KeyValue queryKvt(int type, String key) {
        try {
            KeyValueDao kvt = KeyValueDao.getInstance();
            // Only the first match is returned when several rows share type and key; no match or a
            // failure gives null.
            List<KeyValue> result = kvt.query("type =? AND key =? ", new String[]{String.valueOf(type), key}, null, null, null, null);
            if (result != null && !result.isEmpty()) {
                return result.get(0);
            }
        } catch (Exception e) {
            MyLog.error("KvtBiz" + e);
        } catch (Error e) {
            MyLog.error("KvtBiz" + e);
        }
        return null;
    }

    /**
     * 批量插入key-value
     */
    public static int insertKvts(List<KeyValue> kvts) {
        try {
            // Returns the count that insertAll reports, or 0 when the insert fails.
            return insertKvtsInternal(kvts);
        } catch (Exception e) {
            MyLog.error("KvtBiz" + e);
        } catch (Error e) {
            MyLog.error("KvtBiz" + e);
        }
        return 0;
    }

    private static int insertKvtsInternal(List<KeyValue> kvts) {
        int result = 0;
        try {
            KeyValueDao kvtsDao = KeyValueDao.getInstance();
            // Inserts the whole list in one insertAll call on the BaseDao view of the DAO, with
            // false as the second argument.
            result = ((BaseDao) kvtsDao).insertAll(kvts, false);
        } catch (Exception e) {
            MyLog.error("KvtBiz" + e);
        } catch (Error e) {
            MyLog.error("KvtBiz" + e);
        }
        return result;
    }

    /**
     * 插入一个KeyValue
     */
    public static int insertKvt(KeyValue kvt) {
        int result = 0;
        try {
            // Wraps the single entry in a one-element list so it takes the same insertAll path,
            // with the same false flag.
            List<KeyValue> lst = new ArrayList<KeyValue>();
            lst.add(kvt);
            result = ((BaseDao) KeyValueDao.getInstance()).insertAll(lst, false);
        } catch (Exception e) {
            MyLog.error("KvtBiz" + e);
        } catch (Error e) {
            MyLog.error("KvtBiz" + e);
        }
        return result;
    }

    public static boolean hasKvt(String name) {
        boolean exist = false;
        try {
            KeyValueDao kvtsDao = KeyValueDao.getInstance();
            // The check works by deleting: rows of type 3003 with this key are removed, and true
            // means at least one was deleted, so after a true result no such row remains.
            int num = ((BaseDao) kvtsDao).delete("type =? AND key =? ", new String[]{"3003", name});
            exist = num > 0;
        } catch (Exception e) {
            MyLog.error("KvtBiz" + e);
        } catch (Error e) {
            MyLog.error("KvtBiz" + e);
        }
        return exist;
    }

}
