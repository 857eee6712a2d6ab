/*
 * Forwards the create, start and resume callbacks of each activity to an ActivitySwitchManager,
 * passing the activity's class name and hashCode so the manager can stamp the matching launch
 * record; pause, stop, save-state and destroy do nothing.
 */
package kuaishou.perf.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityLifecycleRecorder implements Application.ActivityLifecycleCallbacks {
  private ActivitySwitchManager switchManager;

  public ActivityLifecycleRecorder(ActivitySwitchManager switchManager) {
    this.switchManager = switchManager;
  }

  @Override
  public final void onActivityCreated(Activity activity, Bundle bundle) {
    new StringBuilder("onActivityCreated! ").append(activity.getComponentName().getClassName());
    // The hash code is bound to the open launch record here, which is what lets onCustomEvent find
    // that record later by activity instance.
    switchManager.onLaunchActivityCallBackOnCreated(activity.getComponentName().getClassName(), activity.hashCode());
  }

  @Override
  public final void onActivityStarted(Activity activity) {
    new StringBuilder("onActivityStarted! ").append(activity.getComponentName().getClassName());
    switchManager.onLaunchActivityCallBackOnStarted(activity.getComponentName().getClassName(), activity.hashCode());
  }

  @Override
  public final void onActivityResumed(Activity activity) {
    new StringBuilder("onActivityResumed! ").append(activity.getComponentName().getClassName());
    switchManager.onLaunchActivityCallBackOnResume(activity.getComponentName().getClassName(), activity.hashCode());
  }

  /**
   * These callbacks are empty, so this recorder's part of a timeline ends at resume; the record is
   * closed later through the first-traversal hook.
   */
  @Override
  public final void onActivityPaused(Activity activity) {
  }

  @Override
  public final void onActivityStopped(Activity activity) {
  }

  @Override
  public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
  }

  @Override
  public final void onActivityDestroyed(Activity activity) {
  }
}
