/*
 * Routes warnings and errors by process: in the client process they go to MyLog, elsewhere to
 * FileLogger, whose first call builds its file and logcat sinks.
 */
package com.kwai.chat.kwailink.debug;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.base.AppContext;

public final class LinkLog {
    public static void warn(String tag, String msg) {
        if (AppContext.isClientProcess()) {
            MyLog.trace(tag, msg);
        } else {
            FileLogger.warn(tag, msg);
        }
    }

    public static void error(String tag, Throwable tr) {
        if (AppContext.isClientProcess()) {
            MyLog.error(tag, tr);
        } else {
            FileLogger.error(tag, tr);
        }
    }
}
