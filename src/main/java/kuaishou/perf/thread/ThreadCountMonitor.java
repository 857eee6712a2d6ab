/*
 * Periodically counts the entries of PROC_TASK_DIR as threads and, once that count goes above
 * SAMPLE_COUNT, dumps thread names and stacks as JSON and hands them to ThreadLeakReporter.
 * isConditionMatched stores the count in a field that reportThreadInfo later reads, so the check
 * must run before the report.
 */
package kuaishou.perf.thread;

import android.support.annotation.NonNull;

import java.io.File;

import kuaishou.perf.env.PerfConfig;
import kuaishou.perf.env.monitor.BaseMonitor;
import kuaishou.perf.env.monitor.MonitorAnnotation;
import kuaishou.perf.env.monitor.MonitorConfig;
import kuaishou.perf.env.monitor.MonitorPaths;

@MonitorAnnotation(name = "ThreadCountMonitor")
public class ThreadCountMonitor extends BaseMonitor {

    private int mCurrentThreadCount;

    @Override
    protected boolean monitorHandle() {
        if (isConditionMatched()) {
            final String threadInfo = ThreadInfoDumper.dumpThreadInfo();
            if (threadInfo != null) {
                reportThreadInfo(threadInfo);
            }
            // Returns true whenever the threshold is crossed, even if the dump came back null and
            // nothing was reported.
            return true;
        }
        return false;
    }

    @Override
    protected boolean attach(MonitorConfig monitorConfig) {
        monitorConfig.threadCountEnabled = isMonitorEnabled();
        return monitorConfig.threadCountEnabled;
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }

    private void reportThreadInfo(@NonNull String threadInfo) {
        boolean local = PerfConfig.getInstance().reportLocal;
        if (local) {
            ThreadLeakReporter.saveAndToast(mCurrentThreadCount, threadInfo);
        } else {
            ThreadLeakReporter.report(threadInfo);
        }
    }

    private boolean isConditionMatched() {
        File[] listFiles = MonitorPaths.PROC_TASK_DIR.listFiles();
        mCurrentThreadCount = listFiles == null ? 0 : listFiles.length;
        // The comparison is strict: with a threshold of 500, 501 entries match and 500 do not. A
        // directory that can't be listed counts as 0.
        return mCurrentThreadCount > MonitorPaths.SAMPLE_COUNT;
    }
}
