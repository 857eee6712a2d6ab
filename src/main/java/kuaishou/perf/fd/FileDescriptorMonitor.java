package kuaishou.perf.fd;

import android.support.annotation.NonNull;

import com.google.gson.f;
import com.velbeno.utility.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kuaishou.perf.env.PerfConfig;
import kuaishou.perf.env.monitor.BaseMonitor;
import kuaishou.perf.env.monitor.MonitorAnnotation;
import kuaishou.perf.env.monitor.MonitorConfig;
import kuaishou.perf.env.monitor.MonitorPaths;
import kuaishou.perf.fd.core.FileDescriptorSingleton;
import kuaishou.perf.util.tool.DebugHelper;

@MonitorAnnotation(name = "FileDescriptorMonitor")
public class FileDescriptorMonitor extends BaseMonitor {

    public static final float FD_COUNT_RATIO_THRESHOLD;
    public static final int FD_COUNT_THRESHOLD;

    static {
        FileDescriptorSingleton singleton = FileDescriptorSingleton.InstanceHolder.instance;
        // The main process uses fdRatio when sdcardDir is "ks" and DebugHelper.getFdCountRatio()
        // otherwise. Other processes use 0.8. A null sdcardDir throws during class init.
        FD_COUNT_RATIO_THRESHOLD = AppUtils.isMainProcess(PerfConfig.getInstance().application) ? (PerfConfig.getInstance().sdcardDir.equals("ks") ? PerfConfig.getInstance().fdRatio : DebugHelper.getFdCountRatio()) : 0.8f;
        // For example, a capacity of 1024 at ratio 0.8 gives 819.2, truncated to 819.
        FD_COUNT_THRESHOLD = (int) ((float) MonitorPaths.FD_BUFFER_CAPACITY * FD_COUNT_RATIO_THRESHOLD);
    }

    @Override
    public boolean monitorHandle() {
        if (this.isConditionMatched()) {
            Map fileDescriptors = FileDescriptorDumper.dumpFileDescriptors();
            String logText = null;
            if (fileDescriptors != null) {
                List<Map.Entry<String, String>> entries = new ArrayList(fileDescriptors.entrySet());
                // Sorting by target puts descriptors that point at the same file next to each
                // other.
                Collections.sort(entries, EntryValueComparator.INSTANCE);

                StringBuilder header = new StringBuilder();
                header.append("当前文件句柄数 ").append(entries.size()).append("\n超过阈值 ").append(FD_COUNT_THRESHOLD).append("\n上限 ").append(MonitorPaths.FD_BUFFER_CAPACITY).append("\n");

                FileDescriptorDumper.FileDescriptorInfo fileDescriptorInfo = new FileDescriptorDumper.FileDescriptorInfo();
                fileDescriptorInfo.mHeader = header.toString();
                fileDescriptorInfo.mDetail = entries;
                logText = (new f()).a(fileDescriptorInfo.getClass(), new FileDescriptorDumper.FileDescriptorSerializer()).a().b(fileDescriptorInfo);
            }

            if (logText != null) {
                this.reportFileDescriptor(logText);
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean attach(MonitorConfig config) {
        // The sampling draw happens once here, and the result is kept in config.enabled.
        config.enabled = isMonitorEnabled();
        return config.enabled;
    }

    private void reportFileDescriptor(@NonNull String log) {
        if (PerfConfig.getInstance().reportLocal) {
            FileDescriptorReporter.reportToLocal(log);
        } else {
            FileDescriptorReporter.reportToServer(log);
        }


    }

    /**
     * Counts entries in /proc/self/fd. A missing or unlistable directory counts as 0, so nothing
     * is reported.
     */
    private boolean isConditionMatched() {
        File fdDirectory = MonitorPaths.PROC_FD_DIR;
        File[] fileArray = null;
        int count = 0;

        if (fdDirectory.exists() && fdDirectory.isDirectory()) {
            fileArray = fdDirectory.listFiles();
        }

        if (fileArray != null) {
            count = fileArray.length;
        }

        // Strictly greater: a count equal to the threshold does not trigger a dump.
        return count > FD_COUNT_THRESHOLD;
    }

    @Override
    public String getName() {
        return "FileDescriptorMonitor";
    }
}
