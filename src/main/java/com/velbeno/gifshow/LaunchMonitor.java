/*
 * Declares the hooks that application start-up, activities and feed loading call to time one
 * launch: process start, first activity, feed fetch and cover fetch, plus background and crash
 * events. isColdLaunch reports whether the current launch started cold.
 */
package com.velbeno.gifshow;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

public interface LaunchMonitor {
    void onAppStart();

    void onAppAttached(Application application);

    void onFirstActivityStart();

    void onActivityIntent(Activity activity, Intent intent);

    void onActivityResumed(Activity activity);

    void onActivityDestroyed(Activity activity);

    void onFeedFetchStart();

    void onFeedFetchFinished(boolean fromCache);

    void onFeedFetchFailed(Throwable error);

    void onCoverFetchStart();

    void onAppLaunched();

    void onCoverFetchFailed(Throwable error);

    void onAppBackground();

    void onAppCrashed();

    boolean isColdLaunch();
}
