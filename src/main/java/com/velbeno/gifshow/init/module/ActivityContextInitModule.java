package com.velbeno.gifshow.init.module;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.gifshow.init.event.AppBackgroundEvent;
import com.velbeno.gifshow.init.event.AppForegroundEvent;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * Tracks the app's activities: the one in front, whether any is alive, and when the app goes to the
 * background or comes back (posting AppBackgroundEvent / AppForegroundEvent, which InitModuleManager
 * hands to every module). It also feeds the activity steps of a launch to the launch monitor.
 */
public class ActivityContextInitModule extends AppInitModule {
  private static final ActivityContext sActivityContext = new ActivityContext();

  public static ActivityContext getActivityContext() {
    return sActivityContext;
  }

  @Override
  public final void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    application.registerActivityLifecycleCallbacks(sActivityContext);
  }

  public static final class ActivityContext implements Application.ActivityLifecycleCallbacks {
    /**
     * True while at least one activity of the app is created and not yet destroyed.
     */
    public boolean hasActivity;
    private int mAliveCount;
    private int mStartedCount;
    private WeakReference<Activity> mCurrentActivity;

    public Activity getCurrentActivity() {
      return mCurrentActivity != null ? mCurrentActivity.get() : null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      if (mAliveCount == 0) {
        GifshowApplication.getLaunchMonitor().onFirstActivityStart();
      }
      mAliveCount++;
      hasActivity = true;
      mCurrentActivity = new WeakReference<>(activity);
      GifshowApplication.getLaunchMonitor().onActivityIntent(activity, activity.getIntent());
    }

    @Override
    public void onActivityStarted(Activity activity) {
      mStartedCount++;
      if (mStartedCount == 1) {
        EventBus.getDefault().post(new AppForegroundEvent());
      }
    }

    @Override
    public void onActivityResumed(Activity activity) {
      mCurrentActivity = new WeakReference<>(activity);
      GifshowApplication.getLaunchMonitor().onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
      mStartedCount--;
      if (mStartedCount == 0 && !activity.isChangingConfigurations()) {
        GifshowApplication.getLaunchMonitor().onAppBackground();
        EventBus.getDefault().post(new AppBackgroundEvent());
      }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
      mAliveCount--;
      hasActivity = mAliveCount > 0;
      if (getCurrentActivity() == activity) {
        mCurrentActivity = null;
      }
      GifshowApplication.getLaunchMonitor().onActivityDestroyed(activity);
    }
  }
}
