/*
 * At application creation, and only when isLoginInfoMissing() is true, loads the stored player
 * config into PhotoPlayerConfig and initializes the player and its disk cache. It then enables
 * caching globally and ensures the proxy is started; otherwise none of these steps run.
 */
package com.velbeno.gifshow.init.module;

import android.app.Application;

import com.kwai.cache.AwesomeCache;
import com.kwai.cache.AwesomeCacheInitConfig;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.gifshow.media.player.PhotoPlayerConfig;
import com.velbeno.gifshow.media.player.PlayerConfigModel;

import tv.danmaku.ijk.media.player.IjkMediaPlayerInitConfig;

public class IjkMediaPlayerInitModule extends AppInitModule {
  @Override
  public final void onApplicationCreate(Application application) {
    if (isLoginInfoMissing()) {
      PhotoPlayerConfig.updateConfig(
          AppPreferences.getPlayerConfig(PlayerConfigModel.class));
      IjkMediaPlayerInitConfig.init(GifshowApplication.getAppContext());
      String cacheDir = GifshowApplication.awesomeCacheDir.getAbsolutePath();
      // The cache limit is 1024 * 1024 * 256 = 268,435,456 bytes (256 MiB), passed as a long.
      AwesomeCacheInitConfig.init(application.getApplicationContext(), cacheDir,
          1024 * 1024 * 256L);
      AwesomeCache.globalEnableCache(true);
      GifshowApplication.ensureProxyStarted();
    }
  }
}
