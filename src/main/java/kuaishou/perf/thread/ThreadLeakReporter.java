package kuaishou.perf.thread;

import android.app.Application;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.io.FileUtil;

import java.io.File;
import java.io.IOException;

import kuaishou.perf.env.PerfConfig;
import kuaishou.perf.env.monitor.MonitorPaths;
import kuaishou.perf.thread.holder.Holders;

public final class ThreadLeakReporter {

    /**
     * Sends the JSON to the configured reporter under a fixed event key. Reading
     * Holders.InstanceHolder.instance initializes that holder class on first call.
     */
    public static void report(@NonNull String jsonInfo) {
        Holders holders = Holders.InstanceHolder.instance;
        PerfConfig.getInstance().reporter.reportEvent("thread_count_over_threshold", jsonInfo);
    }

    private static File logFile;

    static {
        // Chosen once when the class loads: PERFORMANCE_DIR by default, SDCARD_PERFORMANCE_DIR
        // whenever sdcardDir is not "ks".
        logFile = new File(MonitorPaths.PERFORMANCE_DIR, "thread/last_thread_info.log");
        if (!StringUtils.equals(PerfConfig.getInstance().sdcardDir, "ks")) {
            logFile = new File(MonitorPaths.SDCARD_PERFORMANCE_DIR, "thread/last_thread_info.log");
        }
    }

    /**
     * Writes the latest dump to the single log file, then toasts its path. A failure to create or
     * write the file returns without a toast.
     */
    public static void saveAndToast(int currentThreadCount, @NonNull String threadInfo) {
        if (!logFile.exists()) {
            // The mkdirs result is ignored; if the directory is missing, createNewFile throws and
            // the method returns.
            logFile.getParentFile().mkdirs();
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
                return;
            }
        }
        try {
            FileUtil.write(logFile, threadInfo);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            return;
        }
        Application application = PerfConfig.getInstance().application;
        File file = ThreadLeakReporter.logFile;
        Toast.makeText(application,
                "发生文件句柄泄漏，超过阈值 " + MonitorPaths.SAMPLE_COUNT
                        + "，当前线程数：" + currentThreadCount
                        + "\n日志文件路径：" + file, Toast.LENGTH_LONG).show();
    }
}
