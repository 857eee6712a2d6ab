/*
 * Constants for the performance monitors: log directories, the /proc entries listing this
 * process's descriptors and threads, the maximum heap size, and a descriptor capacity of which the
 * descriptor thresholds are fractions.
 */
package kuaishou.perf.env.monitor;

import android.os.Build;

import com.velbeno.utility.AppConfig;

import java.io.File;

import kuaishou.perf.env.PerfConfig;
import kuaishou.perf.util.tool.FdLimitUtil;

/**
 * Computed once at class load. PerfConfig.tag (the version name) and sampleCount must already be set before the
 * first access.
 */
public final class MonitorPaths {
    public static final String PERFORMANCE_DIR;
    public static final File SDCARD_PERFORMANCE_DIR;

    public static final File PROC_FD_DIR;
    public static final int FD_BUFFER_CAPACITY;
    public static final int SAMPLE_COUNT;
    public static final double MAX_HEAP_BYTES;
    public static final File PROC_TASK_DIR;
    public static final int BUFFER_SIZE;

    static {
        PERFORMANCE_DIR = AppConfig.storageDir + "/performance";
        SDCARD_PERFORMANCE_DIR = new File("/mnt/sdcard/" + PerfConfig.getInstance().getVersionName() + "/performance");
        SAMPLE_COUNT = PerfConfig.getInstance().sampleCount;
        MAX_HEAP_BYTES = (double) Runtime.getRuntime().maxMemory();
        // FdLimitUtil.getFdLimit is given 1024 below API 28 and 32768 otherwise.
        // FD_BUFFER_CAPACITY depends on this value, so it must be assigned first.
        BUFFER_SIZE = Build.VERSION.SDK_INT < 28 ? 1024 : 32768;
        FD_BUFFER_CAPACITY = FdLimitUtil.getFdLimit(BUFFER_SIZE);
        PROC_FD_DIR = new File("/proc/self/fd");
        PROC_TASK_DIR = new File("/proc/self/task");
    }
}
