/*
 * Holds the state shared by the activity hooks: context, switch manager, crash recorder and the
 * last motion-up time, which ActivityStartHook reads. It also holds a list listener built as a
 * ViewRootAddedListener over this tracker. createActivityRecord finds the Activity that owns a
 * window by reflection. On API 24 and later it reads the window's controller callback; on earlier
 * versions it reads the view root's context.
 */
package kuaishou.perf.activity.hook;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Window;

import java.util.HashMap;
import java.util.Map;

import kuaishou.perf.activity.ActivitySwitchManager;
import kuaishou.perf.activity.CrashPointRecorder;
import kuaishou.perf.env.PerfConfig;
import kuaishou.perf.util.reflect.ReflectCommon;

/**
 * Shared state of the activity hooks; also resolves the activity that owns
 * a window.
 */
public final class ActivityTracker {
  /**
   * Passed to the switch manager when a start is found to come from View.performClick.
   */
  long motionUpEventTime;
  public Context context;
  ActivitySwitchManager switchManager;
  public boolean enabled = false;
  public CrashPointRecorder crashRecorder;
  Map<String, Object> callbackExtras = new HashMap<>();
  public HookArrayList.ListListener listListener = new ViewRootAddedListener(this);

  public ActivityTracker(Context context,
      ActivitySwitchManager switchManager,
      CrashPointRecorder crashRecorder) {
    this.switchManager = switchManager;
    this.crashRecorder = crashRecorder;
    this.context = context;
  }

  /**
   * Returns a record whose fields stay null when no activity is found. Such failures are reported,
   * not thrown, except an IllegalAccessException from the pre-24 field read.
   */
  static ActivityRecord createActivityRecord(
      Object viewRootImpl, Window window)
      throws IllegalAccessException {
    ActivityRecord record = new ActivityRecord();

    if (Build.VERSION.SDK_INT >= 24) {
      try {
        Activity activity = (Activity) ReflectCommon.sFIELD_mWindowControllerCallback_CLASS_WINDOW.get(window);
        // The hash is kept as its decimal string, for example 12345 becomes "12345".
        record.activityHash = activity.hashCode() + "";
        record.className = activity.getComponentName().getClassName();
      } catch (Exception e) {
        PerfConfig.getInstance().reporter.reportThrowable("get_activity_error", e);
      }
    } else {
      Object innerContext = ReflectCommon.sFIELD_mContext_CLASS_VIEW_ROOT_IMPL.get(viewRootImpl);
      if (innerContext instanceof Activity) {
        record.activityHash = innerContext.hashCode() + "";
        record.className = ((Activity) innerContext).getComponentName().getClassName();
      } else {
        PerfConfig.getInstance().reporter.reportThrowable("get_activity_type_name_error",
            new Exception());
      }
    }

    return record;
  }

  static final class ActivityRecord {
    String className;
    String activityHash;
  }
}
