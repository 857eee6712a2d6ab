/*
 * Intercepts calls on the activity manager. For any method whose name contains startActivity, it
 * finds the target activity from the first Intent argument. It then checks that the target is
 * declared in this package, runs in the process named after the package, uses the standard launch
 * mode and matches the configured prefix. Only when all of these hold does it tell the switch
 * manager about the call's begin, before forwarding, and its end, after forwarding. Any failure is
 * sent to the configured reporter and rethrown.
 */
package kuaishou.perf.activity.hook;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kuaishou.perf.activity.ActivitySwitchManager;
import kuaishou.perf.activity.LaunchStats;
import kuaishou.perf.env.PerfConfig;
import kuaishou.perf.util.tool.PerfLog;

/**
 * Invocation handler for the hooked activity manager. Detects startActivity
 * calls and reports their begin and end to the {@link ActivitySwitchManager}.
 */
public final class ActivityStartHook extends InvocationHookBase {
  private Context context;
  private ActivitySwitchManager switchManager;
  private ActivityTracker tracker;
  private PackageManager packageManager;
  private String packagePrefix;
  /**
   * Maps each activity class declared in this package to its process name and launch mode. It is
   * filled on the first start whose target resolves, then reused. If the package declares no
   * activities, the map stays empty and the lookup repeats on each such start.
   */
  private Map<String, Pair<String, Integer>> componentCache = new HashMap<>();

  /**
   * Construct a ActivityStartHook.
   *
   * @param context       application context.
   * @param switchManager A ActivitySwitchManager which is notified about
   *                      startActivity calls.
   * @param tracker       A {@link ActivityTracker} which provides the time of the
   *                      last user click.
   */
  public ActivityStartHook(Context context, ActivitySwitchManager switchManager,
      ActivityTracker tracker) {
    this.context = context;
    this.switchManager = switchManager;
    this.tracker = tracker;
    this.packageManager = context.getPackageManager();
    LaunchStats.getInstance();
    // The prefix is read once here, so later config changes do not affect this hook.
    this.packagePrefix = PerfConfig.getInstance().packagePrefix;
  }

  /**
   * Intercepts calls on the activity manager and forwards them to the target.
   *
   * @param proxy  Proxy instance the method was invoked on.
   * @param method Method instance.
   * @param args   Method args.
   */
  @Override
  public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
    // All flags start false, so a call that is not a start, or a target that cannot be resolved,
    // reports no begin or end.
    boolean hitStartActivityMethod = false;
    boolean targetComponentIsInSameProcess = false;
    boolean isStandardMode = false;
    boolean isInHostPackage = false;

    Intent intent = null;
    String targetComponentName = "";
    try {
      // Matches by substring, so any method whose name contains startActivity counts, not only an
      // exact match.
      if (method.getName().contains("startActivity")) {
        PerfLog.info("in test, startActivity is called");
        hitStartActivityMethod = true;
        if (args.length > 0) {
          for (Object o : args) {
            if (null != o) {
              // Only the first Intent among the arguments is used; both paths out of this branch
              // leave the loop.
              if (o instanceof Intent) {
                intent = (Intent) o;
                if (((Intent) o).getComponent() != null) {
                  targetComponentName = ((Intent) o).getComponent().getClassName();
                }
                // Implicit intents have no component, so the first activity the package manager
                // resolves is taken as the target.
                if (TextUtils.isEmpty(targetComponentName)) {
                  List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities((Intent)
                      o, 0);

                  if (resolveInfos != null && resolveInfos.size() > 0) {
                    targetComponentName = resolveInfos.get(0).activityInfo.name;
                  }
                }
                if (!TextUtils.isEmpty(targetComponentName)) {
                  // With no prefix configured, every resolved target counts as the host package.
                  if (!(TextUtils.isEmpty(packagePrefix))) {
                    isInHostPackage = targetComponentName.startsWith(packagePrefix);
                  } else {
                    isInHostPackage = true;
                  }
                  if (componentCache.size() == 0) {
                    PackageInfo packageInfo = packageManager.getPackageInfo(context
                        .getPackageName(), PackageManager.GET_ACTIVITIES);
                    for (ActivityInfo info : packageInfo.activities) {
                      Pair<String, Integer> pair = new Pair<>(info.processName, info.launchMode);
                      componentCache.put(info.name, pair);
                    }
                  }
                  // A target not declared in this package, such as another app's activity, gets no
                  // entry, so both process and mode flags stay false.
                  Pair<String, Integer> info = componentCache.get(targetComponentName);
                  if (info != null) {
                    // The default process is named after the package, so an activity declared with
                    // its own process name does not match.
                    targetComponentIsInSameProcess = info.first.equals(context
                        .getPackageName());
                    // Launch mode 0 is the standard mode, where each start creates a new instance.
                    isStandardMode = info.second == 0;

                    PerfLog.debug("target activity is in same process: " + targetComponentIsInSameProcess);
                    break;
                  }
                }
                // StartIntent Call Detected!!
                break;
              }
            }
          }
        }
      }

      // Begin is reported before the real call, so its timestamp comes before the work it
      // measures.
      notifyStartActivity(
          hitStartActivityMethod,
          targetComponentIsInSameProcess,
          isStandardMode,
          isInHostPackage,
          targetComponentName,
          intent);

      Object returnValue = null;
      try {
        // target is the real activity manager, set through setTarget before this handler is used.
        returnValue = method.invoke(target, args);
      } catch (Throwable e) {
        // Reflection wraps target failures. The target's own exception is rethrown; reflection
        // failures leave returnValue null.
        if (e instanceof InvocationTargetException && e.getCause() != null) {
          // Rethrowing the cause lets the caller see the same exception an unhooked call would
          // raise.
          throw e.getCause();
        } else {
          com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
      }

      // The end report uses the same condition as the begin report. Exceptions from the switch
      // manager are swallowed so they do not reach the caller.
      if (hitStartActivityMethod && targetComponentIsInSameProcess && isStandardMode &&
          isInHostPackage) {
        try {
          switchManager.onStartActivityCallEnd(targetComponentName);
        } catch (Exception ignored) {
        }
      }
      return returnValue;
    } catch (Throwable throwable) {
      // This also catches the target's rethrown exception, so those failures are reported as well
      // before they propagate.
      PerfConfig.getInstance().reporter.reportThrowable("handle_hooked_activity_manager_error", throwable);
      throw throwable;
    }
  }

  /**
   * Sets the motion-up time for any same-process start, even a non-standard one, then reports
   * begin under the full condition.
   */
  private void notifyStartActivity(
      boolean hitStartActivityMethod,
      boolean targetComponentIsInSameProcess,
      boolean isStandardMode, boolean isInHostPackage,
      String targetComponentName,
      Intent intent) {
    boolean performedUserClick = false;
    if (hitStartActivityMethod && targetComponentIsInSameProcess) {
      // A start counts as a user click only if View.performClick appears somewhere on the current
      // thread's stack.
      final StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
      for (StackTraceElement element : traceElements) {
        if (element.getClassName().equals("android.view.View") &&
            element.getMethodName().equals("performClick")) {
          performedUserClick = true;
          break;
        }
      }
      if (performedUserClick) {
        switchManager.setMotionUpEventTime(tracker.motionUpEventTime);
      } else {
        // -1 tells the switch manager that there was no click time for this start.
        switchManager.setMotionUpEventTime(-1L);
      }
    }

    if (hitStartActivityMethod && targetComponentIsInSameProcess && isStandardMode &&
        isInHostPackage) {
      try {
        switchManager.onStartActivityCallBegin(targetComponentName, performedUserClick,
            intent);
      } catch (Exception ignored) {
      }
    }
  }
}
