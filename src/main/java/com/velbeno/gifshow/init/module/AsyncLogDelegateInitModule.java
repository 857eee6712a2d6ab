package com.velbeno.gifshow.init.module;

import android.app.Application;

import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.utility.Log;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Errors that reach no subscriber in the Rx chains (a request failing after its screen closed)
 * go to the app's log instead of crashing the process.
 */
public class AsyncLogDelegateInitModule extends AppInitModule {
  @Override
  public final void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    RxJavaPlugins.setErrorHandler(throwable -> Log.e("@", "undeliverable async error", throwable));
  }
}
