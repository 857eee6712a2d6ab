/*
 * Samples this process's CPU times from /proc/self/stat on a background handler thread and sends
 * them to the battery stats provider. AwakeMonitor builds one instance per process and posts
 * pollTask once. After that the task reposts itself every ten seconds until its callbacks are
 * removed. Each sample carries the pid, a process label and the four tick counters as strings, and
 * is reported with type 0. getTotalCpuTime is a separate static reader of the system-wide counters
 * in /proc/stat.
 */
package kuaishou.perf.battery;

import android.content.Context;
import android.os.Handler;

import com.kwai.async.AsyncHandlerThread;
import com.velbeno.utility.AppUtils;
import com.velbeno.utility.StringUtils;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import kuaishou.perf.battery.allprocess.context.ProcessContext;
import kuaishou.perf.battery.allprocess.upload.util.ReportUtil;
import kuaishou.perf.env.PerfConfig;
import kuaishou.perf.util.tool.PerfLog;

public final class CpuMonitor {
    /**
     * Delay before the first poll; AwakeMonitor uses it when it first posts pollTask.
     */
    public static final long sampleIntervalMs = TimeUnit.SECONDS.toMillis(1L);
    private static final long pollIntervalMs = TimeUnit.SECONDS.toMillis(10L);
    /**
     * Captured once when the class loads, and compared as a string against the first column of
     * each stat line.
     */
    private static final String pid = String.valueOf(android.os.Process.myPid());
    /**
     * Every posted run of pollTask executes on this shared async looper's thread, not on the
     * caller's thread.
     */
    public Handler handler = new Handler(AsyncHandlerThread.getInstance().getLooper());
    public CpuPollTask pollTask = new CpuPollTask(pollIntervalMs);
    private Context context;

    public CpuMonitor(Context context) {
        this.context = context;
    }

    /**
     * Sums the first seven numbers of the aggregate cpu line in /proc/stat, which the kernel lists
     * as user, nice, system, idle, iowait, irq and softirq ticks. Returns 0 when the file can't be
     * read, is empty, or its first line isn't the cpu line. Only IOException is caught, so a line
     * with too few columns or a non-numeric field throws out of the method.
     */
    public static long getTotalCpuTime() {
        try (RandomAccessFile randomAccessFile = new RandomAccessFile("/proc/stat", "r")) {
            long j = 0;
            String readLine = randomAccessFile.readLine();
            if (readLine != null) {
                String[] split = readLine.split("\\s+");
                if (split[0].equals("cpu")) {
                    j = Long.parseLong(split[1]) + Long.parseLong(split[2]) + Long.parseLong(split[3]) + Long.parseLong(split[4]) + Long.parseLong(split[5]) + Long.parseLong(split[6]) + Long.parseLong(split[7]);
                }
            }
            return j;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final class CpuPollTask implements Runnable {
        long intervalMs;

        CpuPollTask(long j) {
            this.intervalMs = j;
        }

        @Override
        public final void run() {
            // Scans lines until one starts with this pid, then stops after reporting it. If no
            // line matches before end of file, nothing is reported this round.
            try (RandomAccessFile randomAccessFile = new RandomAccessFile("/proc/self/stat", "r")) {
                while (true) {
                    String readLine = randomAccessFile.readLine();
                    if (readLine == null) {
                        break;
                    }
                    String[] split = readLine.split("\\s+");
                    if (split.length > 0 && StringUtils.equals((CharSequence) split[0], (CharSequence) CpuMonitor.pid)) {
                        // Columns 13-16 of the stat line: utime, stime, cutime, cstime
                        long parseLong = Long.parseLong(split[13]);
                        long parseLong2 = Long.parseLong(split[14]);
                        long parseLong3 = Long.parseLong(split[15]);
                        long parseLong4 = Long.parseLong(split[16]);
                        String versionName = PerfConfig.getInstance().getVersionName();
                        // A version name equal to the text null is replaced by the process name,
                        // and the result goes into the process field.
                        if (StringUtils.equals((CharSequence) "null", (CharSequence) versionName)) {
                            versionName = AppUtils.getProcessName(CpuMonitor.this.context);
                        }
                        String str = versionName;
                        ProcessContext instance = ProcessContext.getInstance();
                        String str2 = CpuMonitor.pid;
                        PerfLog.logFormat("getCpuStatsMap pid %s process %s utime %s stime %s cutime %s cstime %s", str2, str, parseLong, parseLong2, parseLong3, parseLong4);
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("pid", str2);
                        hashMap.put("process", str);
                        hashMap.put("utime", String.valueOf(parseLong));
                        hashMap.put("stime", String.valueOf(parseLong2));
                        hashMap.put("cutime", String.valueOf(parseLong3));
                        hashMap.put("cstime", String.valueOf(parseLong4));
                        // Uses the context stored in ProcessContext, so
                        // AwakeMonitor.initMonitorInternal must have run first. Type 0 marks a CPU
                        // sample.
                        ReportUtil.reportToBatteryStatsProvider(instance.context, hashMap, 0);
                        break;
                    }
                }
            } catch (IOException e) {
                PerfLog.logException(e);
            }
            // Reposted after every attempt, including a failed read, so sampling continues every
            // ten seconds until stopMonitor removes the callback.
            CpuMonitor.this.handler.postDelayed(this, this.intervalMs);
        }
    }
}
