package kuaishou.perf.fd;

import android.support.annotation.NonNull;
import android.widget.Toast;

import com.velbeno.utility.io.FileUtil;

import java.io.File;
import java.io.IOException;

import kuaishou.perf.env.MonitorReporter;
import kuaishou.perf.env.PerfConfig;
import kuaishou.perf.env.monitor.MonitorPaths;
import kuaishou.perf.fd.core.FileDescriptorSingleton;

public class FileDescriptorReporter {
    public static final File FD_LOG_FILE;

    static {
        // One fixed file under PERFORMANCE_DIR receives every local report.
        FD_LOG_FILE = new File(MonitorPaths.PERFORMANCE_DIR, "file_descriptor/last_fd_info.log");
    }

    public static void reportToLocal(@NonNull String log) {

        // Parent directories are created first. If the file cannot be created, the dump is dropped
        // and no toast is shown.
        if (!FD_LOG_FILE.exists()) {
            FD_LOG_FILE.getParentFile().mkdirs();
            try {
                FD_LOG_FILE.createNewFile();
            } catch (IOException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                return;
            }
        }

        try {
            FileUtil.write(FD_LOG_FILE, (CharSequence) log);
        } catch (IOException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            return;
        }

        // Shown only after a successful write. It displays the threshold and the log path.
        Toast.makeText(PerfConfig.getInstance().application, getLogToastMessage(FD_LOG_FILE), Toast.LENGTH_LONG).show();
    }

    public static void reportToServer(@NonNull String log) {
        FileDescriptorSingleton singleton = FileDescriptorSingleton.InstanceHolder.instance;
        MonitorReporter reporter = PerfConfig.getInstance().reporter;
        String json = log;
        // PerfConfig.reporter must be set before this point, because it is used without a null
        // check.
        reporter.reportEvent("fd_info", json);
    }

    @NonNull
    private static String getLogToastMessage(File logFile) {
        StringBuilder sb = new StringBuilder();
        sb.append("发生文件句柄泄漏，超过阈值 ").append(FileDescriptorMonitor.FD_COUNT_THRESHOLD)
                .append("\n日志文件路径：").append(logFile);
        return sb.toString();
    }
}
