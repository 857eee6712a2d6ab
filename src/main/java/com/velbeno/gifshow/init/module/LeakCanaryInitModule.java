package com.velbeno.gifshow.init.module;

import android.app.Application;

import com.squareup.leakcanary.a;
import com.velbeno.gifshow.init.AppInitModule;

public class LeakCanaryInitModule extends AppInitModule {
  private static a leakWatcher;

  @Override
  public final void onApplicationCreate(Application application) {
    leakWatcher = a.a;
  }

  /**
   * Returns null until onApplicationCreate has run.
   */
  public static a getLeakWatcher() {
    return leakWatcher;
  }
}
