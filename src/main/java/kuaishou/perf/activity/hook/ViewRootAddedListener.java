/*
 * Reacts to each newly added view root by finding the window behind it and, for application-type
 * windows, hooking it twice. First the window's callback is wrapped in a java.lang.reflect proxy
 * that timestamps touch-up events. Then a dexmaker subclass of the view root's traversal runnable,
 * whose calls go to RunHookHandler, is built and written back into the view root. The window is
 * found through the DecorContext on API 24 and above, and through the Activity context below that.
 * Each activity hash is hooked once, tracked in the tracker's callbackExtras map, and any
 * Throwable is reported instead of reaching the addView caller.
 */
package kuaishou.perf.activity.hook;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.android.dx.stock.ProxyBuilder;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import kuaishou.perf.activity.CrashPointRecorder;
import kuaishou.perf.activity.LaunchStats;
import kuaishou.perf.env.PerfConfig;
import kuaishou.perf.util.reflect.ReflectCommon;
import kuaishou.perf.util.tool.DebugHelper;
import kuaishou.perf.util.tool.PerfLog;

/**
 * Called with the newly added ViewRootImpl after WindowManagerGlobal#addView.
 * Hooks the window callback of an application window and replaces the
 * traversal runnable of its ViewRootImpl with a dexmaker proxy.
 */
final class ViewRootAddedListener implements HookArrayList.ListListener {
  /**
   * Tracker holding the state shared across the hooks: the context, crashRecorder, callbackExtras
   * and the motionUpEventTime that the callback proxy writes.
   */
  private final ActivityTracker activityHook;

  /**
   * Constructor.
   *
   * @param activityHookCore The hook core.
   */
  ViewRootAddedListener(ActivityTracker activityHookCore) {
    this.activityHook = activityHookCore;
  }

  @Override
  public final void onAdd(Object viewRootImpl) {
    LaunchStats.getInstance().log("1/7 on view root impl added." + viewRootImpl);
    try {
      // The original runnable is read before anything is replaced, so RunHookHandler receives the
      // real one along with the activity class name.
      Object mTraversalRunnableObj = ReflectCommon.sFIELD_mTraversalRunnable_CLASS_VIEW_ROOT_IMPL.get(viewRootImpl);
      Object mContextObj = ReflectCommon.sFIELD_mContext_CLASS_VIEW_ROOT_IMPL.get(viewRootImpl);
      Window phoneWindow = null;
      // On API 24+ the window is read from the DecorContext's field; below that the context must
      // itself be an Activity. Any other context leaves phoneWindow null and ends in the "2.b/7"
      // branch.
      if (android.os.Build.VERSION.SDK_INT >= 24) {
        if (mContextObj.getClass().equals(ReflectCommon.sCLASS_DECOR_CONTEXT)) {
          phoneWindow = (Window) ReflectCommon.sFIELD_mPhoneWindow_CLASS_DECOR_CONTEXT.get(mContextObj);
        }
      } else {
        if (mContextObj instanceof Activity) {
          phoneWindow = ((Activity) mContextObj).getWindow();
        }
      }

      if (phoneWindow != null && phoneWindow.getAttributes() != null) {
        // Only TYPE_BASE_APPLICATION windows go on; dialogs, popups and other panel types are
        // logged with their type and left alone.
        if (WindowManager.LayoutParams.TYPE_BASE_APPLICATION != phoneWindow.getAttributes().type) {
          // 设置的type不是应用 还能说明是个activity的根window么? 不是的 pass and log
          PerfLog.info("The phone window type is not what we want: " + phoneWindow.getAttributes().type);
          LaunchStats.getInstance().log("2.c/7 The phone window type is not what we want: " +
                  phoneWindow.getAttributes().type);
        } else {
          LaunchStats.getInstance().log("2.a/7 get window from viewRootImpl obj, support it is for activity not other spinner or sth.." + phoneWindow);

          /*
          Here try to hack the callback in exchange with a proxy callback,
          in order to receive touch up event, for getting more accurate
          click background time.
           */
          Window.Callback oldCallback = phoneWindow.getCallback();
          // The handler keeps the old callback and forwards every call to it, so the window
          // behaves as before while up events are timed.
          InvocationHandler handler = new WindowCallbackHandler(activityHook, oldCallback);
          // The proxy implements only Window.Callback and is defined in the window class's loader.
          Window.Callback proxyCallBack = (Window.Callback) Proxy.newProxyInstance(
                  phoneWindow.getClass().getClassLoader(),
                  new Class[]{Window.Callback.class},
                  handler
          );
          phoneWindow.setCallback(proxyCallBack);

          LaunchStats.getInstance().log("3/7 add a call back for this window.");

          // get activity object from datas.
          ActivityTracker.ActivityRecord activityRecord = ActivityTracker.createActivityRecord(viewRootImpl, phoneWindow);
          // An empty class name means no activity could be tied to this view root; the event goes
          // to the crash recorder's listener, and no traversal hook is installed, though the
          // callback proxy already is.
          if (TextUtils.isEmpty(activityRecord.className)) {
            // if activity info not found 首先只log而不再费劲, 汇报日志
            CrashPointRecorder recorder = activityHook.crashRecorder;
            String windowInfo = phoneWindow.toString();
            if (DebugHelper.isDebug()) {
              DebugHelper.checkpoint();
            }
            recorder.listener.onHookEvent(2, windowInfo, 0, null);
            PerfLog.warn("Caution!! Why we cannot get a activity name? plz tell alexchen to check.");
            LaunchStats.getInstance().log("4.b/7 we didn't find an activityInfo for it.");
          } else {
            LaunchStats.getInstance().log("4.a/7 we find activityInfo for this activity: " + activityRecord);
            // A second application window for an activity whose hash is already recorded skips the
            // runnable hook and only warns.
            if (!activityHook.callbackExtras.containsKey(activityRecord.activityHash)) {

              LaunchStats.getInstance().log("5/7 prepare class hack for traversal runnable");

              String activityClzName = activityRecord.className;

              InvocationHandler traversalHandler = new RunHookHandler(activityHook, activityClzName, mTraversalRunnableObj);
              // Only the first declared constructor is checked; if it takes parameters, the proxy
              // is built with the view root as its single argument, typed as ViewRootImpl.
              Constructor[] constructors = ReflectCommon.sCLASS_VIEW_ROOT_IMPL$TRAVERSAL_RUNNABLE.getDeclaredConstructors();
              Class<?>[] parameterTypes = null;
              if (constructors.length > 0) {
                parameterTypes = constructors[0].getParameterTypes();
              }

              // hack by dexmaker.
              File dc = activityHook.context.getDir("dx", 0);
              PerfLog.debug("start dexmaker-->" + ReflectCommon.sCLASS_VIEW_ROOT_IMPL$TRAVERSAL_RUNNABLE);
              long startTime = System.currentTimeMillis();

              ProxyBuilder traversalBuilder = ProxyBuilder.forClass(ReflectCommon.sCLASS_VIEW_ROOT_IMPL$TRAVERSAL_RUNNABLE)
                      .dexCache(dc)
                      .handler(traversalHandler);
              if (parameterTypes != null && parameterTypes.length > 0) {
                traversalBuilder.constructorArgValues(viewRootImpl);
                traversalBuilder.constructorArgTypes(ReflectCommon.sCLASS_VIEW_ROOT_IMPL);
              }

              // build() is bracketed by markBeforeCrash and clearAfterCrash with the same code; if
              // build throws, clearAfterCrash is skipped and the throwable goes to the catch
              // below.
              activityHook.crashRecorder.markBeforeCrash(2);
              Object traversalCallbackProxyObj = traversalBuilder.build();
              activityHook.crashRecorder.clearAfterCrash(2);

              // Wall-clock cost of the build; e.g. start 1000 and end 1180 log 180 ms.
              long endTime = System.currentTimeMillis();
              PerfLog.debug("end dexmaker-->time costs(ms) = " + (endTime - startTime));

              LaunchStats.getInstance().log("6/7 made object proxy runnable success.");

              // hack success.
              ReflectCommon.sFIELD_mTraversalRunnable_CLASS_VIEW_ROOT_IMPL.set(viewRootImpl, traversalCallbackProxyObj);

              LaunchStats.getInstance().log("7/7 hook success for viewRootImpl: " + viewRootImpl);
              // Recorded only after the field is replaced, mapping activity hash to view root hash
              // so later windows of this activity skip the hook.
              activityHook.callbackExtras.put(activityRecord.activityHash, viewRootImpl.hashCode());

              // Bounds the map: the put that makes it 1001 entries empties it completely, so an
              // activity hash seen before would then be hooked again.
              if (activityHook.callbackExtras.size() > 1000) {
                activityHook.callbackExtras.clear();
              }

            } else {
              PerfLog.warn("Attation!!! onTooManyWindowBindToOneActivity:" + activityRecord.className);
            }
          }
        }
      } else {
        PerfLog.info("Cannot get phone window");
        LaunchStats.getInstance().log("2.b/7 didn't get window connected to it, we just ignore it.");
      }
    } catch (Throwable e) {
      // Reflection errors and dexmaker failures all land here under one key; a window may keep its
      // proxy callback even when the runnable hook failed.
      PerfConfig.getInstance().reporter.reportThrowable("hook_viewroot_impl_runnable_error", e);
    }

  }
}
