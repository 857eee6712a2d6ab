/*
 * Static wrappers over the monitor database that log and swallow any failure from save,
 * queryRecent and deleteOld, plus a cached id counter.
 */
package com.kwai.chat.kwailink.monitor;

import com.kwai.chat.kwailink.debug.FileLogger;

import java.util.List;

final class LinkMonitorStore {
    private static long lastId;

    static {
        LinkMonitorStore.lastId = -1;
    }

    private static synchronized long queryMaxId() {
        return Math.max(LinkMonitorDatabase.getInstance().getMaxId(), 1);
    }

    public static synchronized long nextId() {
        // lastId starts at -1, so the first call loads the stored maximum raised to at least 1,
        // and later calls just increment; with a stored maximum of 41 the first id is 42, with 0
        // it is 2.
        if(LinkMonitorStore.lastId <= 0) {
            LinkMonitorStore.lastId = LinkMonitorStore.queryMaxId();
        }

        return ++LinkMonitorStore.lastId;
    }

    public static int count(String where) {
        return LinkMonitorDatabase.getInstance().getDbHelper().getColumnIndex(where);
    }

    public static List<MonitorData> queryRecent() {
        List<MonitorData> records = null;
        try {
            return LinkMonitorDatabase.getInstance().query("_id!=0", null, null, null, "_id DESC ", "500");
        }
        catch(Throwable e) {
            FileLogger.error("LinkMonitorBiz", e);
            return records;
        }
    }

    public static void deleteOld() {
        try {
            // Removes every row, not only old ones.
            LinkMonitorDatabase.getInstance().deleteAll(false);
        }
        catch(Throwable e) {
            FileLogger.error("LinkMonitorBiz", e);
        }
    }

    public static void save(MonitorData data) {
        try {
            LinkMonitorDatabase.getInstance().insert(data, false);
        }
        catch(Throwable e) {
            FileLogger.error("LinkMonitorBiz", e);
        }
    }
}
