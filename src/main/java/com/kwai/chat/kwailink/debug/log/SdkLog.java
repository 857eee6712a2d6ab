/*
 * Static logging facade whose five methods forward to one LogcatTracer created at class load under
 * the tag SDK, each stamping the current thread and wall-clock time.
 */
package com.kwai.chat.kwailink.debug.log;

import com.kwai.chat.components.mylogger.BaseTracer;
import com.kwai.chat.components.mylogger.LogcatTracer;

public final class SdkLog {
    private static volatile BaseTracer logger;

    static {
        logger = new LogcatTracer(63, true, "SDK");
    }

    public static void verbose(String tag, String message) {
        // Each call reads the volatile field and logs nothing when it is null.
        if (logger != null) {
            // Level codes rise from 1 for verbose to 16 for error; only error passes a throwable.
            logger.log(1, Thread.currentThread(), System.currentTimeMillis(), tag, message, (Throwable) null);
        }
    }

    public static void debug(String tag, String message) {
        if (logger != null) {
            logger.log(2, Thread.currentThread(), System.currentTimeMillis(), tag, message, (Throwable) null);
        }
    }

    public static void info(String tag, String message) {
        if (logger != null) {
            logger.log(4, Thread.currentThread(), System.currentTimeMillis(), tag, message, (Throwable) null);
        }
    }

    public static void warn(String tag, String message) {
        if (logger != null) {
            logger.log(8, Thread.currentThread(), System.currentTimeMillis(), tag, message, (Throwable) null);
        }
    }

    public static void error(String tag, String message, Throwable t) {
        if (logger != null) {
            logger.log(16, Thread.currentThread(), System.currentTimeMillis(), tag, message, t);
        }
    }
}
