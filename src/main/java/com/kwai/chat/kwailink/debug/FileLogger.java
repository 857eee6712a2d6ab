/*
 * Process-wide file logger. Each static method forwards to one lazily built instance and calls the
 * inherited log with a level number: 1 verbose, 2 debug, 4 info, 8 warn, 16 error. Building that
 * instance sets three inherited sinks: a LogFileRotator sized from AppContext's tracer config or
 * built-in values, an AsyncFileTracer given that rotator, and a LogcatTracer tagged with the
 * client app name. The config and app info that AppContext holds at the first logging call fix
 * these sinks.
 */
package com.kwai.chat.kwailink.debug;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.AsyncFileTracer;
import com.kwai.chat.components.mylogger.LogFileRotator;
import com.kwai.chat.components.mylogger.LogFormatter;
import com.kwai.chat.components.mylogger.LogcatTracer;
import com.kwai.chat.kwailink.base.AppContext;
import com.kwai.chat.kwailink.debug.log.LogDispatcher;
import com.kwai.chat.kwailink.model.TracerConfig;

public final class FileLogger extends LogDispatcher {
    private static volatile FileLogger sInstance = null;

    /**
     * Double-checked locking; the volatile field lets a thread that skips the lock still see a
     * fully built logger.
     */
    private static FileLogger getInstance() {
        if (sInstance == null) {
            synchronized (FileLogger.class) {
                if (sInstance == null) {
                    sInstance = new FileLogger();
                }
            }
        }
        return sInstance;
    }

    public static void verbose(String tag, String msg) {
        getInstance().log(1, tag, msg, null);
    }

    public static void verbose(String tag, String msg, Throwable tr) {
        getInstance().log(1, tag, msg, tr);
    }

    public static void debug(String tag, String msg) {
        getInstance().log(2, tag, msg, null);
    }

    public static void info(String tag, String msg) {
        getInstance().log(4, tag, msg, null);
    }

    public static void warn(String tag, String msg) {
        getInstance().log(8, tag, msg, null);
    }

    public static void error(String tag, String msg) {
        getInstance().log(16, tag, msg, null);
    }

    public static void error(String tag, Throwable tr) {
        getInstance().log(16, tag, "", tr);
    }

    public static void error(String tag, String msg, Throwable tr) {
        getInstance().log(16, tag, msg, tr);
    }

    private FileLogger() {
        // The rotator is built only while consoleSink is still null, so an existing one is reused
        // and fileSink below wraps whichever is present.
        if (consoleSink == null) {
            TracerConfig config = AppContext.getTracerConfig();
            if (config != null) {
                consoleSink = new LogFileRotator(
                        getLogDir(),
                        config.maxFileCount,
                        config.maxFileSize,
                        config.bufferSize,
                        "KwaiLink.File.Tracer",
                        config.flushIntervalMillis,
                        config.fileSuffix,
                        config.maxAgeMillis
                );
            } else {
                // Without a TracerConfig these values equal TracerConfig's defaults: 36 files of
                // 1,048,576 bytes, a 16 KiB buffer, 15,000 ms flushes, the .s.log suffix and
                // 259,200,000 ms, which is three days.
                consoleSink = new LogFileRotator(
                        getLogDir(),
                        12 * 3,
                        1 * 1024 * 1024,
                        16 * 1024,
                        "KwaiLink.File.Tracer",
                        15 * 1000L,
                        ".s.log",
                        3 * 24 * 3600 * 1000L
                );
            }
        }

        // 63 has the low six bits set, so it covers every level this class passes (1 to 16).
        fileSink = new AsyncFileTracer(63, true, LogFormatter.DEFAULT, consoleSink);

        // Missing app info or an empty name gives the plain SDKServer tag; a name such as demo
        // gives demo SDKServer.
        final String linkType = AppContext.getClientAppInfo() != null ? AppContext.getClientAppInfo().getAppName() : "";
        if (!TextUtils.isEmpty(linkType)) {
            final String tag = linkType + " " + "SDKServer";
            logcatSink = new LogcatTracer(63, true, tag);
        } else {
            logcatSink = new LogcatTracer(63, true, "SDKServer");
        }
    }
}
