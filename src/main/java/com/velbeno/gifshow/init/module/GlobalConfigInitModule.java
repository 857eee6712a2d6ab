/*
 * Feeds global configuration to AppConfig while the base context attaches: the Defaults flag, the
 * context, the app base directory, and the manufacturer with the memory threshold, through four
 * init overloads in that order.
 */
package com.velbeno.gifshow.init.module;

import android.content.Context;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.utility.AppConfig;
import com.velbeno.utility.config.Defaults;

public class GlobalConfigInitModule extends AppInitModule {
  @Override
  public final void onApplicationAttachBaseContext(Context context) {
    AppConfig.init(Defaults.enabled);

    AppConfig.init(context);
    AppConfig.init(GifshowApplication.kwaiGameBaseDir);
    AppConfig.init(GifshowApplication.manufacturer, GifshowApplication.memoryThreshold);
  }

}
