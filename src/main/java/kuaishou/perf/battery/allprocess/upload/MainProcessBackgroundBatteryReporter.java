/*
 * Collects battery-related statistics while the app is in the background and reports them once,
 * after the process has spent a total of 30 minutes there. The singleton registers itself with the
 * process lifecycle on the main thread. ON_STOP and ON_START then toggle a background flag, add up
 * background time, and schedule or cancel the summary task. Callers feed in alarm, wakelock,
 * network and per-process CPU events; these are kept in one shared WifiStatsSnapshot, and CPU
 * usage is also sampled by per-pid runnables on the main handler. When the summary task fires, it
 * sets mHasReported, after which every entry point ignores input, then builds and sends one
 * BatteryStatEvent.
 */
package kuaishou.perf.battery.allprocess.upload;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kuaishou.client.log.stat.packages.nano.ClientStat;
import com.velbeno.utility.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import kuaishou.perf.battery.CpuMonitor;
import kuaishou.perf.battery.WifiStatsSnapshot;
import kuaishou.perf.env.PerfConfig;
import kuaishou.perf.util.tool.PercentCalculator;
import kuaishou.perf.util.tool.PerfLog;

import org.json.JSONException;
import org.json.JSONObject;

public class MainProcessBackgroundBatteryReporter implements LifecycleObserver {

    /**
     * Guards only the build-and-report step inside the summary task.
     */
    private final Object mLockObj = new Object();
    /**
     * Shared by the wakelock acquire and release lists, so both record writes and both counting
     * loops in getWakelockInfo exclude each other.
     */
    private final Object mWakeLockObj = new Object();
    /**
     * Guards the alarm record list between onAlarmReceived and getAlarmInfo.
     */
    private final Object mAlarmLockObj = new Object();

    /**
     * Total background time, summed across background stints, after which the summary is sent.
     */
    private static final long BACKGROUND_DURATION_MILLIS = TimeUnit.MINUTES.toMillis(30);
    /**
     * Number of 3-second CPU usage samples each per-pid runnable takes; the reported usage array
     * is twice this length.
     */
    private final int USAGE_SAMPLE_SIZE = 10;

    HashMap<Integer, ArrayList<String>> mPidProcCpuUsageList = new HashMap<>(); //pid, usage list
    HashMap<Integer, CpuUsageRunnable> mPidCpuUsageRunnableMap = new HashMap<>(); //pid, runnable
    HashMap<Integer, String> mPidMaps = new HashMap<>(); //pid, process name

    /**
     * Shared store for all collected data: rxRecords holds alarms, txRecords wakelock acquires,
     * records wakelock releases, uidTxBytes the last utime+stime per pid and uidRxBytes the
     * accumulated CPU time per pid.
     */
    private WifiStatsSnapshot mBatteryStatus;
    /**
     * Main-looper handler; the summary task and every CPU sampling runnable run on the main thread
     * through it.
     */
    private Handler mUIHandler;

    /**
     * Wall-clock time of the latest ON_STOP; 0 means the app has not gone to background yet.
     */
    private long mLastTimeSwitchToBackground = 0L;
    /**
     * Background time summed over finished background stints; it shortens the delay of the next
     * summary post.
     */
    private long mTotalBackgroundTime = 0L;
    /**
     * Set once by the summary task; every event entry point and the sampling runnables check it
     * and stop collecting.
     */
    private boolean mHasReported = false;
    private boolean mIsBackGround = false;

    /**
     * Samples one pid's CPU usage: first run 10 seconds after the pid is first seen in background,
     * then every 3 seconds until sampleSize samples are stored in mPidProcCpuUsageList, stopping
     * early on foreground or after the report.
     */
    class CpuUsageRunnable implements Runnable {


        final long REFRESH_MILLIS = TimeUnit.SECONDS.toMillis(3);

        int pid;
        int counter;
        int sampleSize;

        CpuUsageRunnable(int pid, int sampleSize) {

            this.pid = pid;
            this.counter = 0;
            this.sampleSize = sampleSize;
        }

        /**
         * Previous readings are kept across runs so each sample measures the change since the last
         * one; both old values start at 0, so the first sample compares the process's whole CPU
         * time with the whole total from CpuMonitor.
         */
        double procCpuTime = 0, allCpuTime = 0;
        double oldProcCpuTime = 0, oldAllCpuTime = 0;

        @Override
        public void run() {
            PerfLog.log( " run cpu usage for pid %d", pid);
            // In foreground or after reporting, the runnable clears its readings and does not
            // repost itself; it stays in mPidCpuUsageRunnableMap, so onCpuStat will not schedule a
            // new one for this pid.
            if (mHasReported || !mIsBackGround) {
                resetCpuData();
                PerfLog.log( " run calc usage ret from report already ? %s, isbg ? %s ", mHasReported, mIsBackGround);
                return;
            }

            // The sample is appended to the pid's list, which is created on the first sample.
            String cpuUsage = calcCpuUsage(pid);
            ArrayList<String> usage = mPidProcCpuUsageList.get(pid);
            if (usage != null) {
                PerfLog.log( " usage %s added for pid %d" , cpuUsage, pid);
                usage.add(cpuUsage);
            } else {
                ArrayList<String> list = new ArrayList<>();
                list.add(cpuUsage);
                mPidProcCpuUsageList.put(pid, list);
            }

            // counter counts stored samples; with sampleSize 10 the runnable runs ten times,
            // reposting itself after each of the first nine.
            counter++;

            if (counter < sampleSize) {
                mUIHandler.postDelayed(this, REFRESH_MILLIS);
            }
        }

        /**
         * Zeroing both old values makes any later sample start again from zero baselines.
         */
        void resetCpuData() {
            oldProcCpuTime = procCpuTime = oldAllCpuTime = allCpuTime = 0;
        }

        /**
         *
         * pid ( comm state ppid pgrp session tty_nr tpgid flag minflt cminflt magflt cmajflt utime stime
         * cutime cstime priority nice 0 itrealvalue starttime vsize rss
         */

        String calcCpuUsage(int pid) {

            // Returns "" for a negative pid, "0" when the stat file gave no times, otherwise the
            // usage percent as a decimal string.
            String cpuUsage = "";

            if (pid >= 0) {

                String[] procCpuActions = getProcessCpuAction(pid);
                // Index 1 and 2 hold utime and stime; a null array means the file was missing or
                // unreadable, null entries mean its first line was absent.
                if (procCpuActions != null && procCpuActions[1] != null && procCpuActions[2] != null) {
                    double utime = Double.parseDouble(procCpuActions[1]);
                    double stime = Double.parseDouble(procCpuActions[2]);
                    double time = utime + stime;
                    procCpuTime = time;
                    allCpuTime = CpuMonitor.getTotalCpuTime();
                    double usage = 0;
                    // Usage is the process's share of the total CPU time elapsed since the last
                    // sample, clamped to 0..100; e.g. a process delta of 30 against a total delta
                    // of 600 passes 3000 over 600, giving 5. With no change in total time the
                    // usage stays 0.
                    if (allCpuTime - oldAllCpuTime != 0) {
                        usage = PercentCalculator.divide((procCpuTime - oldProcCpuTime) * 100, allCpuTime - oldAllCpuTime);
                        if (usage < 0) {
                            usage = 0;
                        } else if (usage > 100) {
                            usage = 100;
                        }
                    }
                    // Stored even when usage stayed 0, so the next sample measures from this
                    // reading.
                    oldProcCpuTime = procCpuTime;
                    oldAllCpuTime = allCpuTime;
                    cpuUsage = String.valueOf(usage);
                } else {
                    cpuUsage = "0";
                }
            }
            return cpuUsage;
        }

        /**
         * Reads the first line of /proc/<pid>/stat and splits it on single spaces; tokens 1, 13
         * and 14 are the command name, utime and stime.
         */
        private String[] getProcessCpuAction(int pid) {
            String catPath = "/proc/" + pid + "/stat";
            String result[] = new String[3];

            File file = new File(catPath);
            if (file.exists() && file.canRead()) {
                try (BufferedReader reader = new BufferedReader(new FileReader(file), 8 * 1024)) {
                    String line = reader.readLine();
                    if (line != null) {
                        String items[] = line.split(" ");
                        result[0] = items[1];
                        result[1] = items[13];
                        result[2] = items[14];
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else {
                // A missing or unreadable file gives null, which calcCpuUsage reports as "0".
                result = null;
            }

            return result;

        }
    }

    /**
     * Runs at most once: setting mHasReported first makes later posts do nothing and turns all
     * collectors into no-ops. Inside the lambda this is the reporter itself, so it stops observing
     * the process lifecycle.
     */
    private Runnable mPowerSummaryRunnable = () -> {
        if (!mHasReported) {
            mHasReported = true;
            removeLifecycleObserver(this);
            synchronized (mLockObj) {
                ClientStat.BatteryStatEvent batteryStatEvent = getBatteryStatEvent();
                PerfConfig.getInstance().reporter.reportBatteryStat(batteryStatEvent);
            }
        }
    };

    /**
     * Private; only Holder creates the single instance.
     */
    private MainProcessBackgroundBatteryReporter() {

        mUIHandler = new Handler(Looper.getMainLooper());
        mBatteryStatus = new WifiStatsSnapshot();
        // Registration is posted to the main looper so it happens on the main thread whatever
        // thread first calls getInstance; until it runs, no lifecycle events reach this object.
        mUIHandler.post(() -> addLifecycleObserver(this));
    }

    private void addLifecycleObserver(final LifecycleObserver observer) {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(observer);
    }

    private void removeLifecycleObserver(final LifecycleObserver observer) {
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(observer);
    }

    /**
     * Class initialization of Holder defers creation to the first getInstance call and performs it
     * once.
     */
    private static class Holder {
        private static MainProcessBackgroundBatteryReporter sInstance = new MainProcessBackgroundBatteryReporter();
    }

    public static MainProcessBackgroundBatteryReporter getInstance() {
        return Holder.sInstance;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onBackground() {
        onSwitchToBackground();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onForeground() {
        onSwitchToForeground();
    }

    /**
     * Records the switch time and posts the summary for the rest of the 30-minute budget; also
     * callable directly.
     */
    public void onSwitchToBackground() {

        PerfLog.log( "onSwitchToBackground");
        mIsBackGround = true;
        mLastTimeSwitchToBackground = System.currentTimeMillis();
        if (!mHasReported) {
            PerfLog.log( "mTotalBackgroundTime: " + mTotalBackgroundTime);
            // With 30 minutes required and 12 already spent in earlier stints, the summary is
            // posted 18 minutes out; once the budget is used up the delay is 0.
            mUIHandler.postDelayed(mPowerSummaryRunnable, (BACKGROUND_DURATION_MILLIS - mTotalBackgroundTime) > 0 ?
                    (BACKGROUND_DURATION_MILLIS - mTotalBackgroundTime) : 0);
        }
    }

    public void onSwitchToForeground() {
        mIsBackGround = false;
        // Cancels the pending summary; the stint just ended is added to the total so the next
        // background stint waits only for the remainder.
        mUIHandler.removeCallbacks(mPowerSummaryRunnable);
        if (!mHasReported) {
            PerfLog.log( "switch foregournd mTotalBackgroundTime: " + mTotalBackgroundTime);
            // Skipped until a first ON_STOP has set the timestamp, e.g. for the initial ON_START.
            if (0 != mLastTimeSwitchToBackground) {
                mTotalBackgroundTime += (System.currentTimeMillis() - mLastTimeSwitchToBackground);
            }
        }
    }

    /**
     * Tags the caller's map with "fb" set to "b" or "f" from the current state before storing it;
     * getAlarmInfo counts records tagged "b".
     */
    public void onAlarmReceived(HashMap<String, String> map) {
        if (!mHasReported) {
            map.put("fb", mIsBackGround ? "b" : "f");
            JSONObject obj = new JSONObject(map);
            synchronized (mAlarmLockObj) {
                mBatteryStatus.rxRecords.add(obj);
            }
        }

    }

    /**
     * Acquire events go to txRecords, releases to records, both under mWakeLockObj.
     */
    public void onPowerWakeLockAcquireEvent(HashMap<String, String> map) {
        if (!mHasReported) {
            map.put("fb", mIsBackGround ? "b" : "f");
            JSONObject obj = new JSONObject(map);
            synchronized (mWakeLockObj) {
                mBatteryStatus.txRecords.add(obj);
            }
        }
    }

    public void onPowerWakeLockRemoveEvent(HashMap<String, String> map) {
        //must synchronized with onPowerWakeLockAcquireEvent
        if (!mHasReported) {
            map.put("fb", mIsBackGround ? "b" : "f");
            JSONObject obj = new JSONObject(map);
            synchronized (mWakeLockObj) {
                mBatteryStatus.records.add(obj);
            }
        }
    }

    /**
     * Overwrites rather than adds, so the report carries the last values passed in; only the byte
     * counts are reported.
     */
    public void onNetworkStat(long rx_bytes, long rx_packets, long tx_bytes, long tx_packets) {
        if (!mHasReported) {
            PerfLog.log( "rx_bytes: %s rx_packets: %s tx_bytes %s tx_packets %s " , rx_bytes, rx_packets, tx_bytes, tx_packets);
            mBatteryStatus.wifiRxBytes = rx_bytes;
            mBatteryStatus.wifiRxPackets = rx_packets;
            mBatteryStatus.wifiTxBytes = tx_bytes;
            mBatteryStatus.wifiTxPackets = tx_packets;
        }
    }

    /**
     * Builds one entry per pid in the accumulated CPU-time map, named from mPidMaps; a pid without
     * a name leaves a slot unfilled, and since filling is sequential the null slots end up at the
     * end.
     */
    private ClientStat.CpuTimeInfo getCpuTimeInfo() {

        ClientStat.CpuTime[] cputimeArray = new ClientStat.CpuTime[mBatteryStatus.uidRxBytes.keySet().size()];
        BatteryStatEventBuilder.CpuTimeInfoBuilder cpuTimeInfoBuilder = BatteryStatEventBuilder.CpuTimeInfoBuilder.newBuilder();

        int i = 0;
        for (Integer pid : mBatteryStatus.uidRxBytes.keySet()) {
            ClientStat.CpuTime cpuTime = new ClientStat.CpuTime();
            if (mPidMaps.get(pid) != null) {
                cpuTime.cputime = mBatteryStatus.uidRxBytes.get(pid);
                cpuTime.process = mPidMaps.get(pid);
                cputimeArray[i++] = cpuTime;
            }
        }
        cpuTimeInfoBuilder.setCpuTimeArray(cputimeArray);
        return cpuTimeInfoBuilder.build();
    }

    private ClientStat.CpuUsageInfo getCpuUsageInfo() {
        BatteryStatEventBuilder.CpuUsageInfoBuilder cpuUsageInfoBuilder = BatteryStatEventBuilder.CpuUsageInfoBuilder.newBuilder();
        ClientStat.CpuUsage[] cpuUsagesArray = new ClientStat.CpuUsage[mPidProcCpuUsageList.keySet().size()];

        int index = 0;
        for (Integer pid : mPidProcCpuUsageList.keySet()) {
            if (mPidMaps.get(pid) != null) {
                // Samples fill this array from index 0; it has 20 slots and a runnable stores at
                // most 10 samples, so the remaining slots stay null.
                String[] usage = new String[USAGE_SAMPLE_SIZE * 2];
                int i = 0;
                for (String s : mPidProcCpuUsageList.get(pid)) {
                    usage[i++] = s;
                }

                ClientStat.CpuUsage cpuUsage = new ClientStat.CpuUsage();
                cpuUsage.process = mPidMaps.get(pid);
                cpuUsage.usage = usage;
                cpuUsagesArray[index++] = cpuUsage;

            }
        }

        cpuUsageInfoBuilder.setCpuUsageArray(cpuUsagesArray);
        return cpuUsageInfoBuilder.build();
    }

    private ClientStat.NetworkInfo getNetworkInfo() {
        BatteryStatEventBuilder.NetworkInfoBuilder networkInfoBuilder = BatteryStatEventBuilder.NetworkInfoBuilder.newBuilder();
        networkInfoBuilder.setRxBytes(mBatteryStatus.wifiRxBytes);
        networkInfoBuilder.setTxBytes(mBatteryStatus.wifiTxBytes);
        return networkInfoBuilder.build();
    }

    /**
     * Counts every alarm record and those tagged "b"; a record whose "fb" cannot be read is
     * counted in the total only.
     */
    private ClientStat.AlarmInfo getAlarmInfo() {
        BatteryStatEventBuilder.AlarmInfoBuilder alarmInfoBuilder = BatteryStatEventBuilder.AlarmInfoBuilder.newBuilder();
        int totalAlarmCnt = 0, backgroundAlarmCnt = 0;
        int arraySize = 0;
        if (null != mBatteryStatus.rxRecords) {
            synchronized (mAlarmLockObj) {
                arraySize = mBatteryStatus.rxRecords.size();
                for (JSONObject obj : mBatteryStatus.rxRecords) {
                    totalAlarmCnt++;
                    try {
                        if (StringUtils.equals("b", obj.getString("fb"))) {
                            backgroundAlarmCnt++;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        PerfLog.log( "total alarm %s ,background alarm %s ,array size %s", totalAlarmCnt, backgroundAlarmCnt, arraySize);
        alarmInfoBuilder.setTotalAlarmCnt(totalAlarmCnt);
        alarmInfoBuilder.setBackgrondAlarmCnt(backgroundAlarmCnt);
        return alarmInfoBuilder.build();
    }

    /**
     * Counts background-tagged wakelock acquires and releases; a JSON error in either loop makes
     * it return null instead of partial counts.
     */
    private ClientStat.WakelockInfo getWakelockInfo() {
        ClientStat.WakelockInfo wakelockInfo = null;
        try {
            int bgAcquireWakelockCnt = 0, bgReleaseWakelockCnt = 0;
            if (null != mBatteryStatus.txRecords) {
                synchronized (mWakeLockObj) {
                    for (JSONObject in : mBatteryStatus.txRecords) {
                        if (TextUtils.equals("b", in.getString("fb"))) {
                            bgAcquireWakelockCnt++;
                        }
                    }
                }
            }

            if (null != mBatteryStatus.records) {
                synchronized (mWakeLockObj) {
                    for (JSONObject out : mBatteryStatus.records) {
                        if (TextUtils.equals("b", out.getString("fb"))) {
                            bgReleaseWakelockCnt++;
                        }
                    }
                }
            }

            BatteryStatEventBuilder.WakelockInfoBuilder wakelockinfoBuilder = BatteryStatEventBuilder.WakelockInfoBuilder.newBuilder();
            wakelockinfoBuilder.setBackgroundAcquireCnt(bgAcquireWakelockCnt);
            wakelockinfoBuilder.setBackgroundReleaseCnt(bgReleaseWakelockCnt);
            wakelockInfo = wakelockinfoBuilder.build();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return wakelockInfo;
    }

    /**
     * Assembles the event from its five parts; called only from the summary task, under mLockObj.
     */
    private ClientStat.BatteryStatEvent getBatteryStatEvent() {
        BatteryStatEventBuilder builder = BatteryStatEventBuilder.newBuilder();
        ClientStat.AlarmInfo alarmInfo = getAlarmInfo();
        ClientStat.CpuTimeInfo cpuTimeInfo = getCpuTimeInfo();
        ClientStat.CpuUsageInfo cpuUsageInfo = getCpuUsageInfo();
        ClientStat.NetworkInfo networkInfo = getNetworkInfo();
        ClientStat.WakelockInfo wakelocklInfo = getWakelockInfo();
        builder.setCpuTimeInfo(cpuTimeInfo);
        builder.setAlarmInfo(alarmInfo);
        builder.setCpuUsageInfo(cpuUsageInfo);
        builder.setNetworkInfo(networkInfo);
        builder.setWakelockInfo(wakelocklInfo);

        return builder.build();
    }

    /**
     * Tracks per-pid CPU time: uidTxBytes keeps the last utime+stime as a baseline and uidRxBytes
     * the sum of background increases; cutime and cstime are not used.
     */
    public synchronized void onCpuStat(String pidStr, String processName, long utime, long stime, long cutime, long cstime) {

        if (mHasReported || StringUtils.isEmpty(pidStr)) {
            return;
        }

        // Integer.valueOf throws NumberFormatException for non-numeric text.
        Integer pid = Integer.valueOf(pidStr);

        // -1 and above are accepted.
        if (pid < -1) {
            return;
        }

        mPidMaps.put(pid, processName);

        long lastTotalTime = 0;
        if (mBatteryStatus.uidTxBytes.get(pid) != null) {
            lastTotalTime = mBatteryStatus.uidTxBytes.get(pid);
        }

        if (mIsBackGround) {

            // The first background sighting of a pid schedules its sampling runnable.
            if (mPidCpuUsageRunnableMap.get(pid) == null) {
                CpuUsageRunnable runFetchCpuUsage = new CpuUsageRunnable(pid, USAGE_SAMPLE_SIZE);
                mPidCpuUsageRunnableMap.put(pid, runFetchCpuUsage);
                mUIHandler.postDelayed(runFetchCpuUsage, 10 * 1000L);    //10 sec later
            }

            // E.g. a first background call with utime+stime of 500 only stores 500 as the
            // baseline; a later call with 800 adds the delta 300 to the pid's total and stores
            // 800.
            if (lastTotalTime != 0) {
                long totalTime = (utime + stime);
                long delta = totalTime - lastTotalTime;
                Long val = mBatteryStatus.uidRxBytes.get(pid);
                if (val != null) {
                    mBatteryStatus.uidRxBytes.put(pid, delta + val);
                } else {
                    mBatteryStatus.uidRxBytes.put(pid, delta);
                }
                mBatteryStatus.uidTxBytes.put(pid, totalTime);
            } else {
                mBatteryStatus.uidTxBytes.put(pid, utime + stime);
            }
        } else {

            // In foreground, a pid with a nonzero baseline gets a fixed 200 added to its total,
            // then its baseline is set to 0. E.g. a baseline of 800 and total of 300 become 0 and
            // 500. The next foreground call then adds nothing, and the next background call starts
            // a new baseline.
            if (lastTotalTime != 0) {
                Long val = mBatteryStatus.uidRxBytes.get(pid);
                if (val != null) {
                    mBatteryStatus.uidRxBytes.put(pid, val + 200);
                } else {
                    mBatteryStatus.uidRxBytes.put(pid, 200L);
                }
            }
            mBatteryStatus.uidTxBytes.put(pid, 0L);
        }
    }
}
