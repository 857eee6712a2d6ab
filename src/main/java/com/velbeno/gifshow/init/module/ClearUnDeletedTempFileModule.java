/*
 * Deletes temporary files from filesDir on a background task. A fixed audio.mp4 is always removed;
 * any other entry is removed only if its name matches TEMP_FILE_PATTERN and it was last modified
 * more than 20 minutes ago.
 */
package com.velbeno.gifshow.init.module;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.utility.io.FileUtils;

import java.io.File;
import java.util.regex.Pattern;

public class ClearUnDeletedTempFileModule extends AppInitModule {

  /**
   * Flag 2 is Pattern.CASE_INSENSITIVE, and matches() must cover the whole name. So "clip.MP4"
   * matches but "clip.mp4.part" does not. ClearOldCacheModule reuses this pattern.
   */
  public static final Pattern TEMP_FILE_PATTERN =
      Pattern.compile(".*\\.(bfr|fast|audio|tmp|apk|mp4|jpg)$", 2);

  @Override public final void onHomeActivityDisplayedOrAfterCreate5s() {
    super.onHomeActivityDisplayedOrAfterCreate5s();
    runInBackgroundDelayed(new Runnable() {
      @Override public final void run() {
        deleteTempFiles();
      }
    });
  }

  /**
   * 删除 files 目录下超过 20 分钟的临时文件
   */
  static void deleteTempFiles() {
    FileUtils.deleteQuietly(new File(GifshowApplication.filesDir, "audio.mp4"));

    File[] files = GifshowApplication.filesDir.listFiles();

    if (files != null) {
      long now = System.currentTimeMillis();
      for (File file : files) {
        // 20 * 60 * 1000 is 1,200,000 ms, and a file modified within that window is kept. A file
        // that no longer exists reports lastModified 0 and so counts as old.
        if ((now - file.lastModified()) > 20 * 60 * 1000) {
          String name = file.getName();
          if (TEMP_FILE_PATTERN.matcher(name).matches()) {
            FileUtils.deleteQuietly(file);
          }
        }
      }
    }
  }
}
