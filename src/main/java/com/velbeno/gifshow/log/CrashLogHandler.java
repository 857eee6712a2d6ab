/*
 * Handles uncaught exceptions by counting the crash, collecting crash details, writing them to a
 * file, then passing the exception to the handler that was the default when this one was built. In
 * the main process with the protector enabled the stored crash count goes up by one; the launch
 * monitor and the leave-application tracker are notified; the time, stack trace and collected
 * message are written to last_crash_log.txt under the storage root's .diagnosis folder.
 */
package com.velbeno.gifshow.log;

import com.kwai.breakpad.CrashMessageCollector;
import com.kwai.breakpad.message.ExceptionMessage;
import com.kwai.breakpad.message.JavaExceptionMessage;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.LaunchMonitor;
import com.velbeno.gifshow.protector.storage.CrashCounter;
import com.velbeno.gifshow.util.FileCacheUtils;
import com.velbeno.gifshow.util.log.LeaveApplicationTracker;
import com.velbeno.utility.AppUtils;
import com.velbeno.utility.ChannelCodeUtils;
import com.velbeno.utility.impl.ImplRegistry;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.util.Date;

public final class CrashLogHandler implements Thread.UncaughtExceptionHandler {

    private static final String crashLogDir;
    static {
        // Computed once when the class loads, so the app context must be available by then.
        crashLogDir = FileCacheUtils.getStorageRoot(GifshowApplication.getAppContext()).getAbsolutePath()
                + "/.diagnosis/";
    }

    private ExceptionMessage exceptionMessage;
    Thread.UncaughtExceptionHandler defaultHandler;

    private StringBuilder logBuffer;

    public CrashLogHandler() {
        exceptionMessage = new JavaExceptionMessage();
        // Captured at construction, so building this before installing it as the default keeps the
        // previous handler as the delegate.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Written to the crash file only for an OutOfMemoryError.
        logBuffer = new StringBuilder(40960);
    }

    @Override
    public final void uncaughtException(Thread thread, final Throwable e) {
        if (AppUtils.isMainProcess(GifshowApplication.getAppContext()) && GifshowApplication.getProtector().config.enabled) {
            CrashCounter.writeCrashCount(CrashCounter.readCrashCount() + 1);
        }
        // Fills exceptionMessage, which is printed into the file below.
        CrashMessageCollector.getInstance().collect(e, exceptionMessage);
        LaunchMonitor monitor = GifshowApplication.getLaunchMonitor();
        if (monitor != null) {
            monitor.onAppCrashed();
        }
        ImplRegistry.getInstance(LeaveApplicationTracker.class)
                .uploadUsage(GifshowApplication.getAppContext());

        File logDir = new File(crashLogDir);
        if (logDir.exists() || logDir.mkdirs()) {
            PrintStream out = null;
            try {
                // Opening the file this way truncates it, so it holds only the latest crash.
                out = new PrintStream(crashLogDir + "last_crash_log.txt");
                out.println(
                        ChannelCodeUtils.newDateFormat("yyyy-MM-dd HH:mm:ss")
                            .format(new Date()));
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e, out);

                out.println(exceptionMessage);

                if (e instanceof OutOfMemoryError) {
                    out.print(logBuffer.toString());
                }
            } catch (FileNotFoundException ex) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
            } catch (Exception ex) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
            } finally {
                if (out != null) {
                    out.close();
                }
            }
        }
        defaultHandler.uncaughtException(thread, e);
    }
}
