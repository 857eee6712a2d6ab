/*
 * Deletes leftover files from the context cache directory on a background task. It removes a fixed
 * audio.mp4 and every entry whose name matches ClearUnDeletedTempFileModule.TEMP_FILE_PATTERN,
 * with no age check. It then removes the legacy .cache and .files folders under kwaiGameRootDir.
 */
package com.velbeno.gifshow.init.module;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.utility.io.FileUtils;

import java.io.File;

public class ClearOldCacheModule extends AppInitModule {
  @Override public final void onHomeActivityDisplayedOrAfterCreate5s() {
    super.onHomeActivityDisplayedOrAfterCreate5s();
    runInBackgroundDelayed(new Runnable() {
      @Override public final void run() {
        deleteOldCache();
      }
    });
  }

  /**
   * 删除 context 的 cache 目录下的临时文件
   */
  static void deleteOldCache() {
    File cache = GifshowApplication.getAppContext().getCacheDir();
    FileUtils.deleteQuietly(new File(cache, "audio.mp4"));
    for (File file : cache.listFiles()) {
      String name = file.getName();
      if (ClearUnDeletedTempFileModule.TEMP_FILE_PATTERN.matcher(name).matches()) {
        FileUtils.deleteQuietly(file);
      }
    }
    File cache2 = new File(GifshowApplication.kwaiGameRootDir, ".cache");
    // A legacy folder is removed only when its absolute path differs from the live cacheDir or
    // filesDir, so the directories in use are kept.
    if (cache2.exists() && !GifshowApplication.cacheDir.getAbsolutePath()
        .equals(cache2.getAbsolutePath())) {
      FileUtils.deleteQuietly(cache2);
    }
    File files2 = new File(GifshowApplication.kwaiGameRootDir, ".files");
    if (files2.exists() && !GifshowApplication.filesDir.getAbsolutePath()
        .equals(files2.getAbsolutePath())) {
      FileUtils.deleteQuietly(files2);
    }
  }
}
