/*
 * On application creation, installs a global listener on ErrorReporter that forwards every
 * reported Throwable to Bugly as a caught exception.
 */
package com.velbeno.gifshow.init.module;

import android.app.Application;

import com.velbeno.bugly.Bugly;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.widget.ErrorReporter;

public class WidgetLoggerInitModule extends AppInitModule {
  @Override
  public final void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    ErrorReporter.errorListener = new ErrorReporter.ErrorListener() {
      @Override
      public final void onError(Throwable e) {
        Bugly.postCatchedException(e);
      }
    };
  }
}
