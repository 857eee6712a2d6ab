// Stand-in for the crash SDK's record collector (com.kwai.breakpad, served by no registry): fills a
// crash record (stack trace, thread, time, then the app's own details through the listener's
// fetcher) and saves it with the recent logs where JavaCrashHandler says, for the next start to
// report.
package com.kwai.breakpad;

import android.os.Process;
import android.util.Log;

import com.kwai.breakpad.message.ExceptionMessage;

public final class CrashMessageCollector {
    private static final CrashMessageCollector sInstance = new CrashMessageCollector();

    public static CrashMessageCollector getInstance() {
        return sInstance;
    }

    public void collect(Throwable throwable, ExceptionMessage message) {
        message.mCrashDetail = Log.getStackTraceString(throwable);
        message.mThreadName = Thread.currentThread().getName();
        message.mPid = Process.myPid();
        message.mCurrentTimeStamp = System.currentTimeMillis();
        ExceptionMessageFetcher fetcher = BreakpadListener.getInstance().messageFetcher;
        JavaCrashHandler handler = JavaCrashHandler.getInstance();
        try {
            if (fetcher != null) {
                fetcher.fetchExceptionDetail(throwable, message);
            }
        } catch (Throwable ignored) {
            // the record is saved with what it has
        }
        if (handler.mDumpFile != null) {
            DumpFiles.save(message, handler.mDumpFile);
        }
        if (fetcher != null && handler.mLogFile != null) {
            try {
                fetcher.writeLifecycleLog(handler.mLogFile);
            } catch (Throwable ignored) {
                // the logs are optional
            }
        }
    }
}
