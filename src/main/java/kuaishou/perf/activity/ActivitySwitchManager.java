/*
 * Measures activity launch latency by hooking framework internals through reflection and filling
 * one ActivityLaunchRecord per launch. When the config enables it, initMonitor installs a
 * lifecycle recorder, a window root-list hook, an IActivityManager proxy and a callback on
 * ActivityThread's handler. Those hooks call the onStartActivity, onLaunchActivity and
 * onFirstLayoutMeasureDraw methods, which find the open record by target class name and stamp
 * timeline fields. Ending the first traversal closes a record and schedules a report five seconds
 * later, which any tracked event before then cancels. Crash markers bracket risky hook steps so
 * that a crash there stops setup on the next run.
 */
package kuaishou.perf.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;

import com.android.dx.stock.ProxyBuilder;
import com.kuaishou.client.log.stat.packages.nano.ClientStat;
import com.velbeno.utility.StringUtils;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import kuaishou.perf.activity.cpp.ClassHack;
import kuaishou.perf.activity.hook.ActivityStartHook;
import kuaishou.perf.activity.hook.ActivityTracker;
import kuaishou.perf.activity.hook.HandlerHookBase;
import kuaishou.perf.activity.hook.HookArrayList;
import kuaishou.perf.activity.hook.HookState;
import kuaishou.perf.activity.hook.InvocationHookBase;
import kuaishou.perf.activity.hook.LaunchMessageHook;
import kuaishou.perf.activity.hook.WindowManagerProxyHandler;
import kuaishou.perf.activity.model.ActivityLaunchRecord;
import kuaishou.perf.activity.model.IntentMirror;
import kuaishou.perf.activity.model.LaunchTimeline;
import kuaishou.perf.env.PerfConfig;
import kuaishou.perf.env.monitor.BaseMonitor;
import kuaishou.perf.env.monitor.MonitorAnnotation;
import kuaishou.perf.env.monitor.MonitorConfig;
import kuaishou.perf.util.reflect.ReflectCommon;
import kuaishou.perf.util.reflect.view.ViewRootImpl;
import kuaishou.perf.util.tool.DebugHelper;
import kuaishou.perf.util.tool.PerfLog;
import kuaishou.perf.util.tool.StackTraceFormatter;

@MonitorAnnotation(name = "ActivitySwitchManager")
public class ActivitySwitchManager extends BaseMonitor {
  /**
   * True when assertions are disabled for this class; getRecordByHashCode skips its debug
   * assertion in that case.
   */
  private static final boolean $assertionsOff
      = !ActivitySwitchManager.class.desiredAssertionStatus();
  /**
   * Quiet period between a record closing and the batch being reported; any tracked event in
   * between removes the pending report through cancelPendingReport.
   */
  private static final long ACTIVITY_LAUNCH_FINISH_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(5L);
  /**
   * Set and cleared only by startMonitor and stopMonitor; nothing in this class reads it.
   */
  public static boolean sIsMonitorStart = false;
  /**
   * Keys are lower-cased manufacturer names looked up with Build.MANUFACTURER; each value is one
   * model name compared with Build.MODEL ignoring case, or an empty string.
   */
  private static HashMap<String, String> sActivityLaunchBlackMap = new HashMap();

  static {
    ActivitySwitchManager.sActivityLaunchBlackMap.put("eton", "");
    ActivitySwitchManager.sActivityLaunchBlackMap.put("konka", "");
    ActivitySwitchManager.sActivityLaunchBlackMap.put("alps",
        "");
    ActivitySwitchManager.sActivityLaunchBlackMap.put("xiaolajiao", "");
    ActivitySwitchManager.sActivityLaunchBlackMap.put("meizu", "m460a");
    ActivitySwitchManager.sActivityLaunchBlackMap.put("meizu", "m1");
    ActivitySwitchManager.sActivityLaunchBlackMap.put("lovme", "");
    ActivitySwitchManager.sActivityLaunchBlackMap.put("bifer", "");
    ActivitySwitchManager.sActivityLaunchBlackMap.put("sop", "");
    ActivitySwitchManager.sActivityLaunchBlackMap.put("aloes", "");
    ActivitySwitchManager.sActivityLaunchBlackMap.put("noain", "");
    ActivitySwitchManager.sActivityLaunchBlackMap.put("heyuf", "");
    ActivitySwitchManager.sActivityLaunchBlackMap.put("phicomm", "");
    ActivitySwitchManager.sActivityLaunchBlackMap.put("waterworld", "");
    ActivitySwitchManager.sActivityLaunchBlackMap.put("bird", "");
    ActivitySwitchManager.sActivityLaunchBlackMap.put("qcom", "");
    ActivitySwitchManager.sActivityLaunchBlackMap.put("changhong", "");
    ActivitySwitchManager.sActivityLaunchBlackMap.put("newman", "");
  }

  /**
   * Records are appended in onStartActivityCallBegin and removed only when the report handler
   * runs; code that iterates takes the list's own lock, as the report handler does.
   */
  private final List<ActivityLaunchRecord> mLaunchRecordList = new Vector();
  /**
   * Runs on the main thread after the quiet period. It needs at least two records, copies out only
   * the closed ones, builds one event from them and then clears the whole list. Example: three
   * records with two closed build an event from two, and all three are removed.
   */
  private final Handler mReportHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public final void handleMessage(Message message) {
      int size = mLaunchRecordList.size();
      LaunchStats.getInstance();
      if (size >= 2) {
        List<ActivityLaunchRecord> arrayList = new ArrayList();
        synchronized (mLaunchRecordList) {
          for (ActivityLaunchRecord activityLaunchRecord : mLaunchRecordList) {
            if (activityLaunchRecord.closed) {
              arrayList.add(activityLaunchRecord);
            }
          }
        }
        LaunchStats.getInstance();
        // A null event means nothing is sent, but the list is still cleared below.
        ClientStat.ActivityLaunchEvent buildLaunchEvent = LaunchStats.buildLaunchEvent(arrayList);
        if (buildLaunchEvent != null) {
          PerfLog.info("report activity launch event");
          PerfConfig.getInstance().reporter.reportActivityLaunch(buildLaunchEvent);
        }
        mLaunchRecordList.clear();
      }
    }
  };
  ActivityTracker mViewRootImplHookManager;
  ActivityLifecycleRecorder mActivityJumpTimeLineRecorder;
  /**
   * Set only by isMonitorEnabled, so that method must run before initMonitor or
   * prepareActivitySwitchManager installs nothing.
   */
  private boolean mIsEnabled = false;
  /**
   * Touch-up time set from outside; copied into a new record only when the click and the
   * startActivity call ran on the same thread.
   */
  private long mLastClickTime = 0;
  /**
   * Class names whose startActivity call has returned but whose launch message has not arrived
   * yet; guarded by locking on the list itself.
   */
  private ArrayList<String> mPendingStartActivityList = new ArrayList();
  /**
   * Fires five seconds after the latest onStartActivityCallEnd; each name still pending is passed
   * to the crash recorder's listener as hook event 0 and the list is emptied.
   */
  private final Handler mPendingStartActivtyCallHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public final void handleMessage(Message message) {
      super.handleMessage(message);
      synchronized (mPendingStartActivityList) {
      if (mPendingStartActivityList.size() > 0) {
        PerfLog.warn(
            "Checked pending start activity call, there exists pending call, size is " + mPendingStartActivityList
                .size());
        for (String className : mPendingStartActivityList) {
          CrashPointRecorder crashPointRecorder = mDiagnoseManager;
          if (DebugHelper.isEnabled()) {
            DebugHelper.breakpoint();
          }
          crashPointRecorder.listener.onHookEvent(0, className, 0, null);
          PerfLog.warn("Pending call: " + className);
        }
        mPendingStartActivityList.clear();
      }
      }
    }
  };
  /**
   * Holds the crash markers and the listener through which hook failures and pending calls are
   * reported.
   */
  private CrashPointRecorder mDiagnoseManager;

  /**
   * The recorder reports to the launch-stats listener, and the context is stored in HookState
   * where the hook classes share it.
   */
  public ActivitySwitchManager(Context context) {
    mDiagnoseManager = new CrashPointRecorder(PerfConfig.getInstance().application,
        LaunchStats.getInstance().listener);
    HookState.context = context;
  }

  /**
   * Does not set HookState.context.
   */
  public ActivitySwitchManager(CrashPointRecorder crashPointRecorder) {
    mDiagnoseManager = crashPointRecorder;
  }

  /**
   * Returns true only when no crash marker from an earlier run is found and mIsEnabled is set;
   * otherwise the found markers are reported and no hook is installed. ClassHack and ReflectCommon
   * are each set up at most once, so a repeat call does not redo them.
   */
  private boolean prepareActivitySwitchManager() {
    boolean z = false;
    CrashPointRecorder crashPointRecorder = mDiagnoseManager;
    ArrayList<Integer> arrayList = new ArrayList<>();
    // Ids 1, 3 and 4 are the ones bracketed by markBeforeCrash and clearAfterCrash in the hook
    // steps below; any id collected here stops this run's setup.
    crashPointRecorder.collectCrashed(1, arrayList);
    crashPointRecorder.collectCrashed(2, arrayList);
    crashPointRecorder.collectCrashed(4, arrayList);
    crashPointRecorder.collectCrashed(3, arrayList);
    if (arrayList.size() > 0) {
      crashPointRecorder.reportPendingCrashes(arrayList);
      PerfLog.warn("last time crashed, this time don't init!");
    } else {
      PerfLog.warn("last time have not crashed, normally start it!");
      if (mIsEnabled) {
        if (!ClassHack.isSetupSuccessed()) {
          ClassHack.setup();
        }
        if (!ReflectCommon.isInited()) {
          ReflectCommon.init();
        }
        z = true;
      }
    }
    return z;
  }

  /**
   * Installs the hooks in a fixed order: lifecycle callbacks, window root tracking, the
   * activity-manager proxy, then the launch-message callback. HookState is filled before the
   * proxies go in, so it is already set by the time a hook can run. A failure in one reflective
   * step is reported and the later steps are still tried.
   */
  private void initActivitySwitchManager() {
    if (prepareActivitySwitchManager()) {
      mActivityJumpTimeLineRecorder = new ActivityLifecycleRecorder(this);
      Application application = PerfConfig.getInstance().application;
      application.registerActivityLifecycleCallbacks(mActivityJumpTimeLineRecorder);
      mViewRootImplHookManager = new ActivityTracker(application, this, mDiagnoseManager);
      ActivityTracker activityTracker = mViewRootImplHookManager;
      // The enabled flag keeps a second call from wrapping the root list twice.
      if (!activityTracker.enabled) {
        activityTracker.enabled = true;
        WindowManager windowManager = (WindowManager) activityTracker.context.getSystemService(Context.WINDOW_SERVICE);
        // Hook the root view list of WindowManagerGlobal to observe added windows
        try {
          Object obj = ReflectCommon.sFIELD_mGlobal_CLASS_WINDOW_MANAGER_IMPL.get(windowManager);
          if (Build.VERSION.SDK_INT >= 19) {
            // From API 19 the global root list is swapped for a HookArrayList that forwards its
            // changes to listListener.
            ArrayList arrayList = (ArrayList) ReflectCommon.sFIELD_mRoots_CLASS_WINDOW_MANAGER_GLOBAL.get(obj);
            HookArrayList hookArrayList = new HookArrayList<>(arrayList, activityTracker.listListener);
            ReflectCommon.sFIELD_mRoots_CLASS_WINDOW_MANAGER_GLOBAL.set(obj, hookArrayList);
          } else {
            // On older releases the global class is made subclassable, then a dx-generated
            // subclass proxy replaces sDefaultWindowManager; each native step sits between
            // markBeforeCrash and clearAfterCrash so a crash inside leaves its marker set.
            activityTracker.crashRecorder.markBeforeCrash(3);
            for (Constructor constructor : ReflectCommon.sCLASS_WINDOW_MANAGER_GLOBAL.getDeclaredConstructors()) {
              ClassHack.setConstructorHookable(constructor);
            }
            ClassHack.setClassUnfinal(ReflectCommon.sCLASS_WINDOW_MANAGER_GLOBAL);
            activityTracker.crashRecorder.clearAfterCrash(3);
            WindowManagerProxyHandler windowManagerProxyHandler = new WindowManagerProxyHandler(ReflectCommon.sFIELD_sDefaultWindowManager_CLASS_WINDOW_MANAGER_GLOBAL.get(null), activityTracker.listListener);
            // ProxyBuilder writes the generated dex into this private app directory.
            File dir = activityTracker.context.getDir("dx", 0);
            Class sCLASS_WINDOW_MANAGER_GLOBAL = ReflectCommon.sCLASS_WINDOW_MANAGER_GLOBAL;
            activityTracker.crashRecorder.markBeforeCrash(1);
            Object build = ProxyBuilder.forClass(sCLASS_WINDOW_MANAGER_GLOBAL).dexCache(dir).handler(windowManagerProxyHandler).build();
            activityTracker.crashRecorder.clearAfterCrash(1);
            ReflectCommon.sFIELD_sDefaultWindowManager_CLASS_WINDOW_MANAGER_GLOBAL.set(null, build);
          }
        } catch (Throwable th) {
          CrashPointRecorder crashRecorder = activityTracker.crashRecorder;
          if (DebugHelper.isEnabled()) {
            DebugHelper.breakpoint();
          }
          crashRecorder.listener.onHookEvent(1, "", 0, th);
        }
        // Marker 4 brackets making the ViewRootImpl traversal runnable class unfinal and its
        // constructors hookable.
        activityTracker.crashRecorder.markBeforeCrash(4);
        ClassHack.setClassUnfinal(ReflectCommon.sCLASS_VIEW_ROOT_IMPL$TRAVERSAL_RUNNABLE);
        for (Constructor constructor : ViewRootImpl.TraversalRunnable.mCtors.get()) {
          ClassHack.setConstructorHookable(constructor);
        }
        activityTracker.crashRecorder.clearAfterCrash(4);
      }
      HookState.switchManager = this;
      HookState.activityTracker = mViewRootImplHookManager;
      InvocationHookBase activityStartHook = new ActivityStartHook(application, this, mViewRootImplHookManager);
      // Replace the IActivityManager instance with a proxy to observe startActivity calls
      try {
        Object singleton;
        Object activityManager;
        // Above API 25 the manager lives in ActivityManager's IActivityManagerSingleton, on older
        // releases in ActivityManagerNative.gDefault; both are Singleton objects whose mInstance
        // field is replaced with the proxy.
        if (Build.VERSION.SDK_INT > 25) {
          singleton = ReflectCommon.sFIELD_IActivityManagerSingleton_CLASS_ACTIVITY_MANAGER.get(null);
          activityManager = ReflectCommon.sFIELD_mInstance_CLASS_SINGLETON.get(singleton);
        } else {
          singleton = ReflectCommon.sFIELD_gDefault_CLASS_ACTIVITY_MANAGER_NATIVE.get(null);
          activityManager = ReflectCommon.sFIELD_mInstance_CLASS_SINGLETON.get(singleton);
        }
        // The real manager becomes the hook's target so ActivityStartHook can forward calls to it.
        activityStartHook.setTarget(activityManager);
        Object activityManagerProxy = Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(), new Class[]{ReflectCommon.sCLASS_I_ACTIVITY_MANAGER}, activityStartHook);
        ReflectCommon.sFIELD_mInstance_CLASS_SINGLETON.set(singleton, activityManagerProxy);
      } catch (Throwable th2) {
        // A failed proxy install is only reported; the handler callback below is still attempted.
        PerfConfig.getInstance().reporter.reportThrowable("hook_activity_manager_error", th2);
      }
      HandlerHookBase launchMessageHook = new LaunchMessageHook(this);
      // Install a callback on ActivityThread's handler to observe launch messages
      try {
        Object obj3 = ReflectCommon.sFIELD_sCurrentActivityThread_CLASS_ACTIVITY_THREAD.get(null);
        Handler handler = (Handler) ReflectCommon.sFIELD_mH_CLASS_ACTIVITY_THREAD.get(obj3);
        // The hook keeps the original handler; because Handler.dispatchMessage consults mCallback
        // first, the hook sees each message before the handler does.
        launchMessageHook.handler = handler;
        ReflectCommon.sFIELD_mCallback_CLASS_HANDLER.set(handler, launchMessageHook);
      } catch (Exception e) {
        PerfConfig.getInstance().reporter.reportThrowable("hook_activity_thread_h_error", e);
      }
    }
  }

  /**
   * Sorts the list by the records' natural order, then scans from the end down to index 0, keeping
   * each open record whose target matches; the last assignment wins, so the result is the match
   * nearest the front. Example: open matches at sorted positions 1 and 4 give position 1; no open
   * match gives null.
   */
  private ActivityLaunchRecord getUnclosedRecord(String str) {
    ActivityLaunchRecord activityLaunchRecord = null;
    if (mLaunchRecordList.size() != 0) {
      Collections.sort(mLaunchRecordList);
      int size = mLaunchRecordList.size() - 1;
      while (size >= 0) {
        ActivityLaunchRecord activityLaunchRecord2 = mLaunchRecordList.get(size);
        if (!activityLaunchRecord2.closed && activityLaunchRecord2.targetActivityName.equals(str)) {
          activityLaunchRecord = activityLaunchRecord2;
        }
        size--;
      }
    }
    return activityLaunchRecord;
  }

  /**
   * Matches on activity hash code alone, returning the first hit in list order; the name is only
   * checked by the debug assertion.
   */
  private ActivityLaunchRecord getRecordByHashCode(String str, int i) {
    if (PerfConfig.getInstance().debugMode && !$assertionsOff && str == null) {
      throw new AssertionError();
    }
    for (ActivityLaunchRecord activityLaunchRecord : mLaunchRecordList) {
      if (activityLaunchRecord.activityHashCode == i) {
        return activityLaunchRecord;
      }
    }
    return null;
  }

  public void setMotionUpEventTime(long lastClickTime) {
    mLastClickTime = lastClickTime;
  }

  /**
   * Opens a record only when no open one exists for the same target, so a repeated start before
   * the first one closes keeps stamping the earlier record.
   */
  public void onStartActivityCallBegin(String str, boolean z, Intent intent) {
    cancelPendingReport();
    if (getUnclosedRecord(str) == null) {
      ActivityLaunchRecord activityLaunchRecord = new ActivityLaunchRecord();
      activityLaunchRecord.processName = PerfConfig.getInstance().getVersionName();
      activityLaunchRecord.processStartTimestamp = PerfConfig.getInstance().lastRunTime;
      activityLaunchRecord.callStartStack = StackTraceFormatter.format(Thread.currentThread().getStackTrace());
      activityLaunchRecord.targetActivityName = str;
      activityLaunchRecord.clickAndStartSameThread = z;
      activityLaunchRecord.intent = IntentMirror.convertToIntentMirror(intent);
      activityLaunchRecord.timeline = new LaunchTimeline();
      // Click time is copied only when the click and the start ran on the same thread; otherwise
      // it is 0.
      if (activityLaunchRecord.clickAndStartSameThread) {
        activityLaunchRecord.timeline.userClickEventTime = mLastClickTime;
      } else {
        activityLaunchRecord.timeline.userClickEventTime = 0;
      }
      activityLaunchRecord.timeline.startActivityCallBegin = System.currentTimeMillis();
      mLaunchRecordList.add(activityLaunchRecord);
    }
  }

  private void cancelPendingReport() {
    mReportHandler.removeMessages(0);
  }

  /**
   * Marks the start call as returned and re-arms the pending check; since each call removes and
   * resends the message, the check runs five seconds after the last start call.
   */
  public void onStartActivityCallEnd(String str) {
    cancelPendingReport();
    synchronized (mPendingStartActivityList) {
      mPendingStartActivityList.add(str);
    }
    mPendingStartActivtyCallHandler.removeMessages(0);
    mPendingStartActivtyCallHandler.sendEmptyMessageDelayed(0, 5000);
    ActivityLaunchRecord unclosedRecord = getUnclosedRecord(str);
    if (unclosedRecord == null) {
      if (PerfConfig.getInstance().debugMode) {
        PerfLog.debug("Caution! there should not this issue." + str, new Throwable());
      }
    } else {
      PerfLog.debug("onStartActivityCallEnd: " + str);
      unclosedRecord.timeline.startActivityCallEnd = System.currentTimeMillis();
      PerfLog.debug("start activity call end! " + unclosedRecord.hashCode());
    }
  }

  /**
   * The launch message arriving removes the name from the pending list, so the pending-check
   * handler no longer reports it.
   */
  public void onLaunchActivityCallBackFromAmsBegin(String str) {
    checkMainThread();
    cancelPendingReport();
    synchronized (mPendingStartActivityList) {
      mPendingStartActivityList.remove(str);
    }
    ActivityLaunchRecord unclosedRecord = getUnclosedRecord(str);
    if (unclosedRecord != null) {
      unclosedRecord.timeline.launchCallbackBegin = System.currentTimeMillis();
      PerfLog.debug(" launch activity begin! " + unclosedRecord.hashCode());
    }
  }

  /**
   * The hash code is bound here and again on start, so onCustomEvent can reach the record from an
   * activity instance.
   */
  public void onLaunchActivityCallBackOnCreated(String str, int i) {
    checkMainThread();
    cancelPendingReport();
    ActivityLaunchRecord unclosedRecord = getUnclosedRecord(str);
    if (unclosedRecord != null) {
      unclosedRecord.activityHashCode = i;
      unclosedRecord.timeline.launchCallbackOnCreated = System.currentTimeMillis();
    }
  }

  public void onLaunchActivityCallBackOnStarted(String str, int i) {
    checkMainThread();
    cancelPendingReport();
    ActivityLaunchRecord unclosedRecord = getUnclosedRecord(str);
    if (unclosedRecord != null) {
      unclosedRecord.activityHashCode = i;
      unclosedRecord.timeline.launchCallbackOnStarted = System.currentTimeMillis();
      PerfLog.debug("onLaunchActivityCallBackOnStarted..! " + unclosedRecord.hashCode());
    }
  }

  public void onLaunchActivityCallBackOnResume(String str, int i) {
    checkMainThread();
    cancelPendingReport();
    // Time is read before the lookup, so the sort inside getUnclosedRecord is not counted in the
    // resume timestamp.
    long currentTimeMillis = System.currentTimeMillis();
    ActivityLaunchRecord unclosedRecord = getUnclosedRecord(str);
    if (unclosedRecord != null) {
      unclosedRecord.timeline.launchCallbackOnResumed = currentTimeMillis;
      PerfLog.debug(" onLaunchActivityCallBackOnResume..! " + unclosedRecord.hashCode());
    }
  }

  public void onLaunchActivityCallBackFromAmsEnd(String str) {
    checkMainThread();
    cancelPendingReport();
    ActivityLaunchRecord unclosedRecord = getUnclosedRecord(str);
    if (unclosedRecord != null) {
      unclosedRecord.timeline.launchCallbackEnd = System.currentTimeMillis();
      PerfLog.debug(" onLaunchActivityCallBackFromAmsEnd! " + unclosedRecord.hashCode());
    }
  }

  public void onFirstLayoutMeasureDrawUiBegin(String str) {
    checkMainThread();
    cancelPendingReport();
    PerfLog.debug("first time call LayoutMeasureDraw begins! " + str);
    ActivityLaunchRecord unclosedRecord = getUnclosedRecord(str);
    if (unclosedRecord != null) {
      unclosedRecord.timeline.firstViewTreeTraversalBegin = System.currentTimeMillis();
    }
  }

  /**
   * Ending the first traversal closes the record, so later name lookups skip it and the report
   * handler includes it. It also sends the delayed report; any tracked event in the next five
   * seconds removes that message, and only a later close sends it again.
   */
  public void onFirstLayoutMeasureDrawUiEnd(String str) {
    checkMainThread();
    cancelPendingReport();
    PerfLog.debug("first time call LayoutMeasureDraw ends! " + str);
    ActivityLaunchRecord unclosedRecord = getUnclosedRecord(str);
    if (unclosedRecord != null) {
      unclosedRecord.timeline.firstViewTreeTraversalEnd = System.currentTimeMillis();
      unclosedRecord.closed = true;
      mReportHandler.sendEmptyMessageDelayed(0, ACTIVITY_LAUNCH_FINISH_DELAY_MILLIS);
    }
  }

  /**
   * Throws only in debug mode; in other builds an off-thread call proceeds.
   */
  private void checkMainThread() {
    if (Looper.myLooper() != Looper.getMainLooper() && PerfConfig.getInstance().debugMode) {
      throw new RuntimeException("Call should in main thread!!!");
    }
  }

  /**
   * Stores the first time each named event fires for a tracked activity instance; repeats of a
   * name and activities without a record are ignored.
   */
  public void onCustomEvent(Activity activity, String str) {
    ActivityLaunchRecord recordByHashCode = getRecordByHashCode(activity.getComponentName().getClassName(), activity.hashCode());
    if (!(recordByHashCode == null || recordByHashCode.timestamps.containsKey(str))) {
      recordByHashCode.timestamps.put(str, Long.valueOf(System.currentTimeMillis()));
    }
  }

  @Override
  public boolean initMonitor(MonitorConfig monitorConfig) {
    PerfLog.info("activity monitor init");
    super.initMonitor(monitorConfig);
    if (monitorConfig.activityLaunchEnabled) {
      initActivitySwitchManager();
      return true;
    }
    return false;
  }

  @Override
  public String getName() {
    return "ActivitySwitchManager";
  }

  @Override
  protected boolean monitorHandle() {
    return false;
  }

  @Override
  protected boolean attach(MonitorConfig monitorConfig) {
    // Stores the enable decision in the config that initMonitor later checks.
    monitorConfig.activityLaunchEnabled = isMonitorEnabled();
    return monitorConfig.activityLaunchEnabled;
  }

  @Override
  protected boolean isMonitorEnabled() {
    // Allows API 20 through 27 only, on devices that pass the blacklist, and caches the result for
    // prepareActivitySwitchManager. Example: SDK 28 gives false even on an unlisted device.
    boolean z = super.isMonitorEnabled() && isNotInActivityLaunchBlackList() && 19 < Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < 28;
    mIsEnabled = z;
    return mIsEnabled;
  }

  @Override
  public void startMonitor() {
    sIsMonitorStart = true;
  }

  @Override
  public void stopMonitor() {
    sIsMonitorStart = false;
  }

  /**
   * Returns false for an empty model, for a manufacturer mapped to an empty string, or for a model
   * equal to the mapped one ignoring case; unlisted manufacturers pass. Example: a key mapped to
   * "m1" blocks model "M1" but allows "M2".
   */
  private boolean isNotInActivityLaunchBlackList() {
    boolean z = true;
    if (StringUtils.isEmpty(Build.MODEL)) {
      z = false;
    } else {
      // An empty model entry blocks every model of that manufacturer
      String str = sActivityLaunchBlackMap.get(Build.MANUFACTURER.toLowerCase());
      if (str != null) {
        if (str.equals("") || str.equalsIgnoreCase(Build.MODEL)) {
          z = false;
        }
      }
    }
    return z;
  }
}
