/*
 * Moves every file from the private "gdata" directory to kwaiGameRootDir on a background task, but
 * only when external storage is mounted. The static copying flag and copyLock form a
 * double-checked guard, so a run that overlaps another skips the work instead of copying the same
 * files twice.
 */
package com.velbeno.gifshow.init.module;

import android.content.Context;
import android.os.Environment;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.utility.Log;
import com.velbeno.utility.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CopyInternalDataToSDModule extends AppInitModule {
  /**
   * Static, so the guard covers every instance of the module. It is true only while a copy pass
   * runs, and each exit path must reset it.
   */
  static AtomicBoolean copying = new AtomicBoolean(false);
  static final Object copyLock = new Object();

  @Override public final void onHomeActivityDisplayedOrAfterCreate5s() {
    super.onHomeActivityDisplayedOrAfterCreate5s();
    runInBackgroundDelayed(new Runnable() {
      @Override public final void run() {
        if (!copying.get()) {
          synchronized (copyLock) {
            // Rechecked under the lock because another run may have set the flag between the
            // unlocked check and entering the block.
            if (!copying.get()) {
              copying.set(true);
              if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                Context context = GifshowApplication.getAppContext();
                // The flag is cleared before this early return. Otherwise every later run would
                // see copying as true and skip.
                if (context == null) {
                  copying.set(false);
                  return;
                }
                File gdataDir = context.getDir("gdata", Context.MODE_PRIVATE);
                if (gdataDir.exists()) {
                  File[] files = gdataDir.listFiles();
                  if (files != null && files.length > 0) {
                    for (File file : files) {
                      if (file == null) {
                        continue;
                      }
                      try {
                        try {
                          // The source is deleted only when copyFile returns true. A failed or
                          // throwing copy leaves the file in place, so the next run tries it
                          // again.
                          if (FileUtils.copyFile(file,
                              new File(GifshowApplication.kwaiGameRootDir, file.getName())))
                          file.delete();
                        } catch (Exception ioException) {
                          Log.d("@", "fail to copy", ioException);
                        }
                      } catch (Throwable throwable) {
                        ThrowableExtension.printStackTrace(throwable);
                      }
                    }
                  }
                }
              }
              // Reached after a copy pass, or directly when storage is not mounted, and releases
              // the guard for later runs.
              copying.set(false);
            }
          }
        }
      }
    });
  }
}
