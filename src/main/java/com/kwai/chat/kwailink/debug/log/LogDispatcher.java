/*
 * Routes each log call to a logcat tracer and an asynchronous file tracer, with volatile flags
 * that switch logging, file output and tag suffixing. log stamps the entry with wall-clock time
 * and the calling thread's name and id, builds the tag, then writes to logcat and the file. A
 * static ring buffer shared by every instance holds entries the file tracer threw on, and it is
 * flushed before each new file write, so retried entries reach the file ahead of the current one.
 */
package com.kwai.chat.kwailink.debug.log;

import com.kwai.chat.components.mylogger.AsyncFileTracer;
import com.kwai.chat.components.mylogger.LogFileRotator;
import com.kwai.chat.components.mylogger.LogcatTracer;
import com.kwai.chat.kwailink.base.AppContext;

import java.io.File;

public class LogDispatcher {
    private volatile boolean enabled = true;
    private volatile boolean fileEnabled = true;
    private volatile boolean suffixEnabled = true;
    public LogFileRotator consoleSink;
    public AsyncFileTracer fileSink;
    public LogcatTracer logcatSink;
    // Holds entries the file sink failed to write; they are retried before the next write.
    private static final LogRingBuffer ringBuffer;

    static {
        ringBuffer = new LogRingBuffer();
    }

    /**
     * Throws RuntimeException when no log directory is configured; otherwise creates any missing
     * directories before returning it.
     */
    public static File getLogDir() {
        File logDir = AppContext.getLogConfig().logDir;
        if(logDir == null) {
            throw new RuntimeException("logFile is null");
        }

        if(!logDir.exists()) {
            logDir.mkdirs();
        }

        return logDir;
    }

    public final void log(int priority, String tag, String msg, Throwable thr) {
        String name;
        String fullTag;
        long id;
        if(this.enabled) {
            long nowTime = System.currentTimeMillis();
            Thread cur = Thread.currentThread();
            name = cur.getName();
            id = cur.getId();
            if(this.suffixEnabled) {
                try {
                    // Logcat is written only inside this branch, so with suffixEnabled false, or
                    // when building the suffixed tag throws, the entry goes to the file alone.
                    fullTag = tag + "(ChatConnector)(" + AppContext.getClientInfo().getTagSuffix() + ")";
                    try {
                        if(this.logcatSink != null) {
                            this.logcatSink.doTrace(priority, name, id, nowTime, fullTag, msg, thr);
                        }
                    }
                    catch(Throwable logcatError) {
                    }
                }
                catch(Throwable tagError) {
                    fullTag = tag;
                }
            }
            else {
                fullTag = tag;
            }

            if(this.fileEnabled && this.fileSink != null) {
                ringBuffer.flushTo(this.fileSink);
                try {
                    this.fileSink.doTrace(priority, name, id, nowTime, fullTag, msg, thr);
                }
                catch(Throwable writeError) {
                    ringBuffer.append(priority, fullTag, msg, thr, name, id, nowTime);
                }
            }
        }
    }
}
