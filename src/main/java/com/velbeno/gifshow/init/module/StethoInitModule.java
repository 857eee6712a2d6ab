package com.velbeno.gifshow.init.module;

import android.app.Application;

import com.velbeno.gifshow.init.AppInitModule;

/**
 * Overrides application create with an empty body, so this module does nothing at that point, not
 * even the superclass's version.
 */
public class StethoInitModule extends AppInitModule {
  @Override
  public final void onApplicationCreate(Application application) {
  }
}
