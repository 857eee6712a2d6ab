/*
 * Keeps one LogSwitch per tag in a static concurrent map; each getter and setter first creates the
 * tag's DefaultLogSwitch with its defaults if none exists, so even a query registers the tag.
 */
package com.kwai.chat.components.mylogger;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 统一管理logSwitch
 */
public final class LogSwitches {

    private static ConcurrentHashMap<String, LogSwitch> switches = new ConcurrentHashMap();

    /**
     * putIfAbsent keeps whichever switch was stored first, so concurrent first calls for one tag
     * share a single instance. A null tag makes the ConcurrentHashMap calls throw
     * NullPointerException.
     */
    private static LogSwitch getOrCreate(String tag) {
        if (!switches.containsKey(tag)) {
            switches.putIfAbsent(tag, new DefaultLogSwitch(tag));
        }
        return switches.get(tag);
    }

    /**
     * For a tag never set this returns false, while the file and console getters return true,
     * following DefaultLogSwitch's defaults.
     */
    public static boolean isLogcatEnabled(String tag) {
        LogSwitch logSwitch = getOrCreate(tag);

        if (logSwitch != null) {
            return logSwitch.isLogcatEnabled();

        }
        return false;
    }

    public static void setLogcatEnabled(String tag, boolean enabled) {
        LogSwitch logSwitch = getOrCreate(tag);

        if (logSwitch != null) {
            logSwitch.setLogcatEnabled(enabled);

        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 控制台使能
    ///////////////////////////////////////////////////////////////////////////
    public static boolean isConsoleEnabled(String tag) {
        LogSwitch logSwitch = getOrCreate(tag);

        if (logSwitch != null) {
            return logSwitch.isConsoleEnabled();

        }
        return false;
    }

    public static void setConsoleEnabled(String tag, boolean enabled) {
        LogSwitch logSwitch = getOrCreate(tag);

        if (logSwitch != null) {
            logSwitch.setConsoleEnabled(enabled);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 文件保存使能
    ///////////////////////////////////////////////////////////////////////////
    public static boolean isFileEnabled(String tag) {
        LogSwitch logSwitch = getOrCreate(tag);

        if (logSwitch != null) {
            return logSwitch.isFileEnabled();

        }
        return false;
    }

    public static void setFileEnabled(String tag, boolean enabled) {
        LogSwitch logSwitch = getOrCreate(tag);

        if (logSwitch != null) {
            logSwitch.setFileEnabled(enabled);
        }
    }


}
