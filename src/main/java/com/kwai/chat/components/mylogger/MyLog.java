/*
 * Static logging entry point. init2 must run first: it keeps the LogConfig and builds one file
 * tracer and one logcat tracer from it. Each logging method passes a level value, tag, message and
 * throwable to write, which hands them to every tracer whose config flag is on. Level values:
 * verbose and info 1, debug 2, warn 4, trace 8, error 16.
 */
package com.kwai.chat.components.mylogger;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class MyLog {
    private static LogConfig config;
    private static LogcatTracer logcatTracer;
    private static AsyncFileTracer fileTracer;

    /**
     * Until init2 stores a config, every log call throws IllegalArgumentException instead of being
     * dropped.
     */
    private static void checkConfig() {
        if (config == null) {
            throw new IllegalArgumentException("WTF! sConfig is null, please call init()");
        }
    }

    /**
     * With the default extension ".log" the rotator's extension becomes ".main.log", giving files
     * such as 1.main.log inside a dated subfolder of the root. The root is created here only if
     * missing, after the file tracer has already made the dated folder beneath it.
     */
    public static void init2(LogConfig logConfig) {
        if (logConfig.rootFolder == null) {
            throw new IllegalArgumentException("WTF！MyLogConfig.getLogFileRootFolder() is null");
        }
        config = logConfig;
        checkConfig();

        String processName = "";
        if (TextUtils.isEmpty(processName)) {
            processName = "main";
        }
        // "MyLog.FileTracer" becomes the name of the file tracer's background thread.
        LogFileRotator logFileRotator = new LogFileRotator(config.rootFolder, config.maxFiles, config.maxFileSize, config.bufferThreshold, "MyLog.FileTracer", config.flushDelayMillis, "." + processName + config.extension, config.maxAgeMillis);
        fileTracer = new AsyncFileTracer(config.levelMask, config.fileEnabled, LogFormatter.DEFAULT, logFileRotator);
        logcatTracer = new LogcatTracer(config.levelMask, config.logcatEnabled, config.logcatTag);
        if (!config.rootFolder.exists()) {
            config.rootFolder.mkdirs();
        }
    }

    @Deprecated // info() 不建议使用
    public static void info(String message) {
        write(1, "", message, null);
    }

    @Deprecated // 带tag的 info 不建议使用
    public static void info(String tag, String message) {
        write(1, tag, message, null);
    }

    @Deprecated // warn() 不建议使用
    public static void warn(String message) {
        write(4, "", message, null);
    }


    @Deprecated // 带tag的 warn 不建议使用
    public static void warn(String tag, String message) {
        write(4, tag, message, null);
    }

    // verbose
    public static void verbose(String tag, String message) {
        write(1, tag, message, null);
    }

    // debug
    public static void debug(String message) {
        write(2, "", message, null);
    }

    public static void debug(String tag, String message) {
        write(2, tag, message, null);
    }

    // trace
    public static void trace(String message) {
        write(8, "", message, null);
    }

    public static void trace(String tag, String message) {
        write(8, tag, message, null);
    }

    // error
    public static void error(String message, Throwable t) {
        write(16, "", message, t);
    }

    public static void error(Throwable t) {
        write(16, "", "", t);
    }

    public static void error(String message) {
        write(16, "", message, null);
    }

    public static void error(String tag, String message) {
        write(16, tag, message, null);
    }

    /**
     * Unlike the other error overloads, this marks the tag: tag db becomes "[TRACE_ERROR][db]",
     * and an empty tag becomes "[TRACE_ERROR]".
     */
    public static void error(String tag, String message, Throwable t) {
        if (!TextUtils.isEmpty(tag)) {
            write(16, "[TRACE_ERROR][" + tag + "]", message, t);
        } else {
            write(16, "[TRACE_ERROR]", message, t);
        }
    }
    ///////////////////////////////////////////////////////////////////////////
    // 打印性能和时间消耗
    ///////////////////////////////////////////////////////////////////////////
    private final static ConcurrentMap<Integer, Long> startTimes = new ConcurrentHashMap(32);
    /**
     * Both maps are keyed by the id from startPerf; an entry stays until endPerf removes it.
     */
    private final static ConcurrentMap<Integer, String> perfNames = new ConcurrentHashMap(32);
    private static AtomicInteger perfIds = new AtomicInteger(1);

    public static Integer startPerf(String name) {
        // perfIds starts at 1 and is incremented before use, so the first id is 2.
        Integer id = perfIds.incrementAndGet();
        startTimes.put(id, System.currentTimeMillis());
        perfNames.put(id, name);

        write(2, "perf", name + " starts", null);

        return id;
    }

    /**
     * Unknown or already-ended ids are ignored. The duration is wall-clock milliseconds: started
     * at 1000 and ended at 1250 logs "name ends in 250 ms".
     */
    public static void endPerf(Integer id) {
        if (startTimes.containsKey(id)) {
            long startTime = startTimes.remove(id);
            String name = perfNames.remove(id);

            write(2, "perf", name + " ends in " + (System.currentTimeMillis() - startTime) + " ms", null);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 真正写
    ///////////////////////////////////////////////////////////////////////////
    private static void write(int level, String tag, String msg, Throwable t) {
        // The config flags are checked here on every call, besides the enabled flag each tracer
        // got at init.
        checkConfig();
        if (config.logcatEnabled) {
            logcatTracer.log(level, Thread.currentThread(), System.currentTimeMillis(), tag, msg, t);
        }
        if (config.fileEnabled) {
            fileTracer.log(level, Thread.currentThread(), System.currentTimeMillis(), tag, msg, t);
        }
    }
}
