/*
 * Registers an SDCardStateReceiver with its own intent filter on the application context, deferred
 * through runDelayed at application create.
 */
package com.velbeno.gifshow.init.module;

import android.app.Application;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.SDCardStateReceiver;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.utility.Log;

/**
 * @see com.velbeno.gifshow.SDCardStateReceiver
 */
public class SDCardStateInitModule extends AppInitModule {
  @Override
  public final void onApplicationCreate(Application application) {
    runDelayed(new Runnable() {
      @Override
      public void run() {
        // Any Throwable from registration is logged at debug level and swallowed, so a failure
        // here cannot abort application start-up.
        try {
          SDCardStateReceiver sdCardStateReceiver = new SDCardStateReceiver();
          GifshowApplication.getAppContext()
              .registerReceiver(sdCardStateReceiver, SDCardStateReceiver.getIntentFilter());
        } catch (Throwable throwable) {
          Log.d("@", "fail to register SDCardStateReceiver", throwable);
        }
      }
    });
  }
}
