package com.kwai.kanas;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;

import com.kwai.kanas.interfaces.Page;
import com.kwai.kanas.page.PageData;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Follows the app's activities for the SDK: the current and the referring page, the session id
 * (renewed when the app comes back after a long background stay), the app's status when it
 * comes to the foreground or leaves it, how long it is used (saved every appUsageSaveInterval so a
 * killed process loses little, sent when the app leaves the foreground) and, unless disabled, a
 * page view for each resumed activity that set no page of its own.
 */
final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
  private final Kanas kanas;
  final SharedPreferences preferences;
  volatile String sessionId = UUID.randomUUID().toString();
  volatile PageData currentPage;
  volatile PageData referPage;
  volatile boolean autoPageView = true;
  volatile boolean sessionIdAutoUpdate = true;
  /** hashCode of the activity last resumed, or null before any. */
  volatile Integer resumedActivityHash;
  /** When the current stretch of use began (elapsed realtime); moved on by each snapshot. */
  volatile long sessionStartTime = SystemClock.elapsedRealtime();
  private int startedCount;
  private long backgroundTime = -1;
  private Disposable usageTimer;

  LifecycleCallbacks(Kanas kanas) {
    this.kanas = kanas;
    preferences = kanas.context.getSharedPreferences("KanasSharedPreference", Context.MODE_PRIVATE);
  }

  PageData getCurrentPageInfo() {
    return currentPage;
  }

  /**
   * Makes the page current; the page it replaces becomes the referring page, unless it is the same
   * page entered again.
   */
  synchronized PageData enterPage(Page page) {
    PageData previous = currentPage;
    if (previous != null && !previous.page.identity().equals(page.identity())) {
      referPage = previous;
    }
    currentPage = new PageData(page, resumedActivityHash, SystemClock.elapsedRealtime());
    return currentPage;
  }

  /**
   * (Re)starts saving the usage snapshot every appUsageSaveInterval, when usage is tracked.
   */
  synchronized void startUsageTimer() {
    stopUsageTimer();
    if (kanas.config.autoAddAppUsageEvent()) {
      long interval = kanas.config.appUsageSaveInterval();
      usageTimer = Observable.interval(interval, interval, TimeUnit.MILLISECONDS)
          .subscribe(new UsageSnapshotConsumer(this), kanas.config.logger()::logErrors);
    }
  }

  private synchronized void stopUsageTimer() {
    if (usageTimer != null) {
      usageTimer.dispose();
      usageTimer = null;
    }
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
  }

  @Override
  public void onActivityStarted(Activity activity) {
    if (startedCount++ == 0) {
      long now = SystemClock.elapsedRealtime();
      if (backgroundTime >= 0 && sessionIdAutoUpdate
          && now - backgroundTime > kanas.config.newSessionBkgIntervalMs()) {
        sessionId = UUID.randomUUID().toString();
      }
      sessionStartTime = now;
      startUsageTimer();
      kanas.handler.post(new AppStatusReporter(kanas, "foreground", 1));
    }
  }

  @Override
  public void onActivityResumed(Activity activity) {
    resumedActivityHash = activity.hashCode();
    PageData current = currentPage;
    if (autoPageView && (current == null || current.activityHash == null
        || current.activityHash != activity.hashCode())) {
      kanas.setCurrentPage(Page.builder().name(activity.getClass().getSimpleName()).build());
    }
  }

  @Override
  public void onActivityPaused(Activity activity) {
  }

  /**
   * Leaving the foreground sends the usage since the last send (what snapshots saved plus the time
   * since the last one) and clears the saved snapshot.
   */
  @Override
  public void onActivityStopped(Activity activity) {
    if (--startedCount == 0) {
      backgroundTime = SystemClock.elapsedRealtime();
      stopUsageTimer();
      if (kanas.config.autoAddAppUsageEvent()) {
        long duration = backgroundTime - sessionStartTime
            + preferences.getLong("app_usage_snapshot_duration", 0);
        preferences.edit().remove("app_usage_snapshot_duration").remove("app_usage_snapshot").apply();
        kanas.addAppUsageEvent(duration);
      }
      kanas.handler.post(new AppStatusReporter(kanas, "background", 2));
    }
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
  }
}
