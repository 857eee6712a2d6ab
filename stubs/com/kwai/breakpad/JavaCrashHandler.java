// Stand-in for the crash SDK's Java crash handler (com.kwai.breakpad, served by no registry): holds
// where a Java crash is saved (the record as JSON in mDumpFile, the recent logs in mLogFile) until
// JavaExceptionReporter reports it at the next start. CrashMessageCollector does the saving.
package com.kwai.breakpad;

import java.io.File;

public final class JavaCrashHandler extends CrashHandler {
    public static final String FILE_NAME_BASE = "java_crash";
    private static final JavaCrashHandler sInstance = new JavaCrashHandler();

    public File mLogDir;
    public File mDumpFile;
    public File mLogFile;

    public static JavaCrashHandler getInstance() {
        return sInstance;
    }
}
