/*
 * Sets the leak watcher to RefWatcher.DISABLED at application creation, so getLeakWatcher returns
 * null before then and a watcher that does nothing afterwards.
 */
package com.velbeno.gifshow.init.module;

import android.app.Application;

import com.squareup.leakcanary.RefWatcher;
import com.velbeno.gifshow.init.AppInitModule;

public class LeakCanaryInitModule extends AppInitModule {
  private static RefWatcher leakWatcher;

  @Override
  public final void onApplicationCreate(Application application) {
    leakWatcher = RefWatcher.DISABLED;
  }

  public static RefWatcher getLeakWatcher() {
    return leakWatcher;
  }
}
