package com.velbeno.gifshow.init.module;

import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.init.AppInitModule;

import java.io.File;

/**
 * Measures the app's caches (the ones the settings page can clear) a while after start and stores
 * the size, which the settings page shows and the client log reports.
 */
public class CacheSizeCalculateInitModule extends AppInitModule {
  @Override
  public final void onHomeActivityLoadFinishedOrAfterCreate10s() {
    super.onHomeActivityLoadFinishedOrAfterCreate10s();
    backgroundPool.submit(CacheSizeCalculateInitModule::calculateCacheSize);
  }

  /**
   * Walks the cache folders; runs on the caller's thread.
   */
  public static void calculateCacheSize() {
    long size = 0;
    File[] dirs = {GifshowApplication.cacheDir, GifshowApplication.videoCacheDir,
        GifshowApplication.awesomeCacheDir, GifshowApplication.magicEmojiDir, GifshowApplication.vfDir,
        GifshowApplication.liveGiftResourceDir,
        GifshowApplication.getAppContext().getCacheDir()};
    for (File dir : dirs) {
      size += sizeOf(dir);
    }
    AppPreferences.setCaculateCacheSize(size);
  }

  /**
   * The last measured size in megabytes.
   */
  public static float getCacheSizeInMb() {
    return AppPreferences.getCaculateCacheSize() / (1024f * 1024f);
  }

  private static long sizeOf(File file) {
    if (file == null || !file.exists()) {
      return 0;
    }
    if (file.isFile()) {
      return file.length();
    }
    long size = 0;
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        size += sizeOf(child);
      }
    }
    return size;
  }
}
