// Stand-in for the crash SDK's ANR handler (com.kwai.breakpad, served by no registry): watches the
// system's ANR trace folder (fileObserver, an AnrHandler$1) and saves each new trace as a record in
// mLogDir for AnrExceptionReporter. The native variant is not part of the stand-in.
package com.kwai.breakpad;

import android.os.FileObserver;

import com.kwai.breakpad.message.ExceptionMessage;

import java.io.File;

public final class AnrHandler extends CrashHandler {
    public static final String FILE_NAME_BASE = "anr";
    public static final String LIBRARYS = "anr_handler";
    public static boolean useNativeHandler = false;
    private static final AnrHandler sInstance = new AnrHandler();

    public File mLogDir;
    public FileObserver fileObserver;

    public static AnrHandler getInstance() {
        return sInstance;
    }

    public static void install(String logPath, int sdkInt) {
        throw new UnsupportedOperationException("no native ANR handler in this build");
    }

    /**
     * Saves one ANR trace (its first 64 KB) as a record.
     */
    void onTrace(File trace) {
        if (mLogDir == null) {
            return;
        }
        ExceptionMessage message = new ExceptionMessage();
        message.mCrashType = "ANR";
        message.mCurrentTimeStamp = System.currentTimeMillis();
        message.mCrashDetail = DumpFiles.readHead(trace, 64 * 1024);
        DumpFiles.save(message, new File(mLogDir, FILE_NAME_BASE + "_" + message.mCurrentTimeStamp + DumpFiles.SUFFIX));
    }
}
