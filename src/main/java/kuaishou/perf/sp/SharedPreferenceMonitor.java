/*
 * Watches every SharedPreferences instance the framework has cached and logs write statistics.
 * startMonitor initializes both reflection readers and, only if both succeed, schedules two tasks
 * on the main looper. One task scans the cache map and registers this object as a change listener
 * on each new instance. The other reports once a minute. Each change callback appends a
 * WriteIoRecord, bumps the write counter and updates the peak finisher-queue size, and the report
 * task reads and then resets that shared state.
 */
package kuaishou.perf.sp;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import kuaishou.perf.env.monitor.BaseMonitor;
import kuaishou.perf.env.monitor.MonitorAnnotation;
import kuaishou.perf.env.monitor.MonitorConfig;
import kuaishou.perf.util.tool.PerfLog;

/**
 * 监听已缓存的SharedPreferences的写入，定期把统计结果输出到日志
 */
@MonitorAnnotation(name = "SharedPreferenceMonitor")
public final class SharedPreferenceMonitor extends BaseMonitor
    implements SharedPreferences.OnSharedPreferenceChangeListener {
  /**
   * Upper bound for the rescan backoff in the cache check task.
   */
  private static final int CHECK_SP_LIST_INTERVAL_MS = 120000;

  private final long CACHE_CHECK_INTERVAL = TimeUnit.SECONDS.toMillis(1);
  private final long DUMP_SPINFO_INTERVAL = TimeUnit.SECONDS.toMillis(60);
  //一分钟被修改超过DISK_WRITE_THRESHOLD次的情况，直接写到logcat
  private static final int DISK_WRITE_THRESHOLD = 800;

  /**
   * Maps each registered instance to its file's name, used to label write records.
   */
  private WeakHashMap<Object, String> mSpFileMap = new WeakHashMap<>();
  private List<WriteIoRecord> mWriteIoList = new ArrayList<>();
  private Handler mUiHandler = new Handler(Looper.getMainLooper());
  //保存已经注册监听过的Sp
  private HashSet<SharedPreferences> mRegisteredSharedPreference = new HashSet<>();

  private SharedPreferencesCacheReader mSharedPreferenceStore;
  private QueuedWorkReader mSharedPreferencesQueueWorkStore;

  /**
   * The first run comes CACHE_CHECK_INTERVAL after start. Later delays double from 1000 ms (1, 2,
   * 4 ... 64 s) and then stay at 120 s, because 128000 is capped.
   */
  private final Runnable mCheckCacheMapTask = new Runnable() {
    private long delayMillis = 1000L;

    @Override
    public final void run() {
      PerfLog.debug("check cachemap in sp monitor");
      for (Map.Entry<String, Object> entry : mSharedPreferenceStore.sharedPreferencesMap.entrySet()) {
        SharedPreferences obj = (SharedPreferences) entry.getValue();
        // add returns false for an instance already seen, so each instance is registered and
        // mapped only once.
        if (mRegisteredSharedPreference.add(obj)) {
          File spfile = mSharedPreferencesQueueWorkStore.getFile(obj);
          mSpFileMap.put(obj, spfile.getName());
          obj.registerOnSharedPreferenceChangeListener(SharedPreferenceMonitor.this);
        }
      }
      mUiHandler.postDelayed(this, delayMillis);
      delayMillis = Math.min(CHECK_SP_LIST_INTERVAL_MS, delayMillis * 2);
    }
  };

  //过去的一分钟，使用到的最大尺寸
  private int mIoQueuePeekSize = 0;
  //一分钟被修改的次数
  private int mSpIoCount = 0;
  private SpStats mStat;

  private boolean mIsInitSuccess;

  /**
   * Reports only once at least 800 writes have piled up. Below that nothing is reset, so counts,
   * records and the start time keep accumulating across minutes until a report happens.
   */
  private final Runnable mDumpSpInfoTask = new Runnable() {
    @Override
    public final void run() {
      if (mSpIoCount < DISK_WRITE_THRESHOLD) {
        PerfLog.debug("spIoCount=" + mSpIoCount);
      } else {
        SpStats stat = mStat;
        int totalFileCount = mSpFileMap.size();
        int totalIoCount = mSpIoCount;
        List<WriteIoRecord> writeIoList = mWriteIoList;
        int ioQueuePeekSize = mIoQueuePeekSize;

        // The interval runs from the last report or from construction, not from the last tick. For
        // example, 120000 ms gives time 2.0, and 900 writes give a rate of 900 / 120 = 7.5 per
        // second.
        long interval = System.currentTimeMillis() - stat.startTimeMillis;
        stat.startTimeMillis = System.currentTimeMillis();
        float time = interval / (float) TimeUnit.MINUTES.toMillis(1);
        String timeString = stat.format.format(time);

        StringBuilder sb = new StringBuilder();
        sb.append("过去").append(timeString).append("分钟的SharedPreference使用情况统计:")
            .append("\n\n")
            .append("写磁盘IO:")
            .append(totalIoCount).append("次")
            .append("\n\n")
            .append("共正在使用:")
            .append(totalFileCount)
            .append("个 SharedPreference文件")
            .append("\n\n")
            .append("平均写入频率:")
            .append(stat.format.format(totalIoCount / (interval / 1000f)))
            .append("次/s")
            .append("\n\n")
            .append("磁盘IO队列size峰值:")
            .append(ioQueuePeekSize)
            .append("\n\n")
            .append("按Sp文件写入频度，Top20是:")
            .append("\n");
        SpStats.appendTopFiles(writeIoList, sb);
        sb.append("\n")
            .append("按Key写入频度，Top20是:")
            .append("\n");
        SpStats.appendTopEntries(writeIoList, sb);

        PerfLog.error(sb.toString());

        StringBuilder spfileListSB = new StringBuilder();
        spfileListSB.append("发生过写入的Sp文件列表:")
            .append("\n");
        SpStats.appendFileList(writeIoList, spfileListSB);
        PerfLog.error(spfileListSB.toString());

        // Reset only after a report so the next window starts empty, and the stats start time was
        // already moved above.
        mSpIoCount = 0;
        mIoQueuePeekSize = 0;
        mWriteIoList.clear();
      }
      // Reposted on every run, whether or not a report was written.
      mUiHandler.postDelayed(this, DUMP_SPINFO_INTERVAL);
    }
  };

  public SharedPreferenceMonitor() {
  }

  @Override
  public final boolean initMonitor(MonitorConfig config) {
    PerfLog.debug("sp monitor init");
    super.initMonitor(config);

    if (config.sharedPreferencesEnabled) {
      mSharedPreferencesQueueWorkStore = new QueuedWorkReader();
      mSharedPreferenceStore = new SharedPreferencesCacheReader();
      mStat = new SpStats();

      return true;
    }
    return false;
  }

  @Override
  public final void startMonitor() {
    // The queue reader must succeed first, because the scan task and the change callback scheduled
    // below depend on its file field and finisher collection.
    mIsInitSuccess = mSharedPreferencesQueueWorkStore.init();
    if (!mIsInitSuccess) {
      PerfLog.error("SharedPreferencesQueueWorkStore init failed！！");
      return;
    }
    mIsInitSuccess = mSharedPreferenceStore.init();
    if (!mIsInitSuccess) {
      PerfLog.error("SharedPreferenceStore init failed！！");
      return;
    }

    mUiHandler.postDelayed(mCheckCacheMapTask, CACHE_CHECK_INTERVAL);
    mUiHandler.postDelayed(mDumpSpInfoTask, DUMP_SPINFO_INTERVAL);
  }

  @Override
  protected final boolean monitorHandle() {
    return false;
  }

  @Override
  protected final boolean attach(MonitorConfig config) {
    // Always clears the enabled flag and returns false.
    config.sharedPreferencesEnabled = false;
    return config.sharedPreferencesEnabled;
  }

  @Override
  public final String getName() {
    return this.getClass().getSimpleName();
  }

  @Override
  public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // Null for an instance not in mSpFileMap, so such a write is recorded under a null file name.
    String fileName = mSpFileMap.get(sharedPreferences);
    mSpIoCount++;
    mWriteIoList.add(new WriteIoRecord(fileName, key, System.currentTimeMillis()));

    // The collection checked matches the one QueuedWorkReader.init filled for this API level, and
    // the result is kept as a running maximum.
    mIoQueuePeekSize = Math.max(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        ? mSharedPreferencesQueueWorkStore.finishers.size()
        : mSharedPreferencesQueueWorkStore.pendingFinishers.size(), mIoQueuePeekSize);
  }
}
