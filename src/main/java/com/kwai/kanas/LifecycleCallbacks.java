package com.kwai.kanas;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import com.kwai.kanas.interfaces.Page;
import com.kwai.kanas.page.PageData;

import java.util.UUID;

/**
 * Follows the app's activities for the SDK: the current and the referring page, the session id
 * (renewed when the app comes back after a long background stay) and, unless disabled, a page
 * view for each resumed activity that set no page of its own.
 */
final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
  private final Kanas kanas;
  volatile String sessionId = UUID.randomUUID().toString();
  volatile PageData currentPage;
  volatile PageData referPage;
  volatile boolean autoPageView = true;
  volatile boolean sessionIdAutoUpdate = true;
  /** hashCode of the activity last resumed, or null before any. */
  volatile Integer resumedActivityHash;
  private int startedCount;
  private long backgroundTime = -1;

  LifecycleCallbacks(Kanas kanas) {
    this.kanas = kanas;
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

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
  }

  @Override
  public void onActivityStarted(Activity activity) {
    if (startedCount++ == 0 && backgroundTime >= 0 && sessionIdAutoUpdate
        && SystemClock.elapsedRealtime() - backgroundTime > kanas.config.newSessionBkgIntervalMs()) {
      sessionId = UUID.randomUUID().toString();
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

  @Override
  public void onActivityStopped(Activity activity) {
    if (--startedCount == 0) {
      backgroundTime = SystemClock.elapsedRealtime();
    }
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
  }
}
