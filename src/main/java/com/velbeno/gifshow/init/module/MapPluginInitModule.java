/*
 * Installs a map info provider that supplies app preferences, the application context and an HTTP
 * text reader, then initializes the map plugin on the main thread.
 */
package com.velbeno.gifshow.init.module;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.gifshow.plugin.impl.map.MapInfoProvider;
import com.velbeno.gifshow.plugin.impl.map.MapPlugin;
import com.velbeno.gifshow.plugin.impl.map.MapProviderHolder;
import com.velbeno.gifshow.util.AppSettings;
import com.velbeno.gifshow.util.http.HttpUtil;
import com.velbeno.utility.impl.ImplRegistry;

import java.io.IOException;

public class MapPluginInitModule extends AppInitModule {

  @Override
  public final void onApplicationCreate(Application application) {
    // Both steps run only when isLoginInfoMissing returns true; otherwise no provider is set and
    // the plugin is not initialized here.
    if (isLoginInfoMissing()) {
      MapProviderHolder.setProvider(new MapInfoProvider() {
        @Override
        public final SharedPreferences getPreferences() {
          return AppSettings.getPreferences();
        }

        @Override
        public final Context getContext() {
          return GifshowApplication.getAppContext();
        }

        @Override
        public final String readText(String url) throws IOException {
          return HttpUtil.fetchText(url);
        }
      });
      try {
        // Any Throwable from plugin initialization is printed and swallowed, so application
        // creation goes on even when the plugin fails to start.
        ImplRegistry.getInstance(MapPlugin.class).initInMainThread();
      } catch (Throwable t) {
        t.printStackTrace();
      }
    }
  }

}
