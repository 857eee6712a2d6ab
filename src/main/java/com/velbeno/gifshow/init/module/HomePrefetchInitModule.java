/*
 * At application creation, runs the base hook and then the inherited isLoginInfoMissing check,
 * doing nothing further here.
 */
package com.velbeno.gifshow.init.module;

import android.app.Application;

import com.velbeno.gifshow.init.AppInitModule;

public class HomePrefetchInitModule extends AppInitModule {

  @Override
  public final void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    isLoginInfoMissing();
  }
}
