// Stand-in for the crash SDK's native crash handler (com.kwai.breakpad, served by no registry). The
// native signal handler is not part of the stand-in: init only records the dump folder, so no native
// dumps appear there and NativeExceptionReporter finds none.
package com.kwai.breakpad;

import java.io.File;

public final class NativeCrashHandler extends CrashHandler {
    private static final NativeCrashHandler sInstance = new NativeCrashHandler();

    public File mLogDir;

    public static NativeCrashHandler getInstance() {
        return sInstance;
    }

    public void init(File dumpDir, boolean countCrashes, String crashCountFilePath) {
        mLogDir = dumpDir;
    }
}
