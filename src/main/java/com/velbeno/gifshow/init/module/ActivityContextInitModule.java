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
     * True while the app is in the background: none of its activities is started (set when the
     * last one stops, cleared when one starts). GifshowApplication.hasNoActivity() is its negation:
     * the player starts a prepared video at once, and the recorder opens its video list, only while
     * the app is in front.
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
      mCurrentActivity = new WeakReference<>(activity);
      GifshowApplication.getLaunchMonitor().onActivityIntent(activity, activity.getIntent());
    }

    @Override
    public void onActivityStarted(Activity activity) {
      mStartedCount++;
      hasActivity = false;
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
        hasActivity = true;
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
      if (getCurrentActivity() == activity) {
        mCurrentActivity = null;
      }
      GifshowApplication.getLaunchMonitor().onActivityDestroyed(activity);
    }
  }
}
