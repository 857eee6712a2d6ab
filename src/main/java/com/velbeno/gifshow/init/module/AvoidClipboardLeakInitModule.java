package com.velbeno.gifshow.init.module;

import android.app.Application;
import android.content.Context;

import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.utility.Log;

/**
 * The system clipboard service keeps the context that first asks for it. Asking with the
 * application context first keeps it from holding an activity.
 */
public class AvoidClipboardLeakInitModule extends AppInitModule {
  @Override
  public final void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    try {
      application.getSystemService(Context.CLIPBOARD_SERVICE);
    } catch (Throwable throwable) {
      Log.d("@", "fail to get clipboard", throwable);
    }
  }
}
