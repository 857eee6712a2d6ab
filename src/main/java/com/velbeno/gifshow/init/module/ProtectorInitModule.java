/*
 * In the main process, builds the protector host, config and manager when the base context
 * attaches. The source switch, the rollback flag and random sampling decide whether protection is
 * on. When it is on, the stored crash count leads to logging, a path listing or a dialog. The host
 * is kept in a static field so the home activity can close that dialog on resume through a
 * broadcast; in other processes the field stays null.
 */
package com.velbeno.gifshow.init.module;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.protector.ProtectorDialogActivity;
import com.velbeno.gifshow.protector.ProtectorHost;
import com.velbeno.gifshow.protector.ProtectorHost$1;
import com.velbeno.gifshow.protector.ProtectorManager;
import com.velbeno.gifshow.protector.ProtectorManager$1;
import com.velbeno.gifshow.protector.config.ProtectorConfig;
import com.velbeno.gifshow.protector.storage.CrashCounter;
import com.velbeno.gifshow.protector.storage.DeleteFailedPathsHelper;
import com.velbeno.gifshow.protector.storage.ProtectorPaths;
import com.velbeno.utility.AppUtils;

import java.util.Random;

public class ProtectorInitModule extends AppInitModule {

  private static ProtectorHost protectorState;

  @Override
  public final void onApplicationAttachBaseContext(Context base) {
    // Only the main process sets up protection; elsewhere protectorState stays null.
    if (AppUtils.isMainProcess(base)) {
      ProtectorHost host = new ProtectorHost();
      protectorState = host;
      host.config = new ProtectorConfig(new ProtectorHost$1(host, base));
      ProtectorConfig config = host.config;
      boolean enabled;
      // Protection stays off when the source switch is off or the stored "rollback" flag is true.
      if (config.source.isEnabled() && !ProtectorPaths.prefs.getBoolean("rollback", false)) {
        boolean sampled;
        // Debug builds are always sampled.
        if (AppUtils.isDebug()) {
          sampled = true;
        } else {
          // Sampling ratio is clamped to [0, 1]
          float ratio = AppPreferences.getProtectorRatio();
          // Example: a ratio of 1.5 becomes 1.0 and -0.2 becomes 0.0.
          float clampedRatio = !(ratio > 1.0F) ? ratio < 0.0F ? 0.0F : ratio : 1.0F;
          // nextFloat lies in [0, 1), so a clamped ratio of 0 never enables protection and 1
          // always does; 0.3 enables it on about three starts in ten.
          sampled = new Random().nextFloat() < clampedRatio;
        }
        enabled = sampled;
      } else {
        enabled = false;
      }
      config.enabled = enabled;
      config.observerFiles = config.source.getObserverFiles();
      config.scanFiles = config.source.getScanFiles();
      config.keywords = config.source.getKeywords();
      host.manager = new ProtectorManager(host);
      ProtectorManager manager = host.manager;
      if (manager.host.config.enabled) {
        if (!ProtectorManager.ensureFiles()) {
          // If the files cannot be prepared, rollback is set and nothing else happens on this
          // start.
          ProtectorConfig.setRollback(true);
        } else {
          int crashCount = CrashCounter.readCrashCount();
          // Counts from 0 to 10 are handled here; anything else, negative values included, sets
          // rollback instead.
          if (crashCount >= 0 && crashCount <= 10) {
            // More than three crashes: show the protector dialog; three: clean up level two paths
            if (crashCount > 3) {
              ClientLogger.logFixAppEvent(2, 1, "crashCount: " + crashCount);
              Intent intent = new Intent(base, ProtectorDialogActivity.class);
              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              base.startActivity(intent);
              // Marks the dialog as open so that onHomeActivityResume knows to close it.
              manager.dialogShowing = true;
              manager.waitForRepair();
            } else if (crashCount > 2) {
              ClientLogger.logFixAppEvent(1, 1, "crashCount: " + crashCount);
              // At a count of exactly 3, the log also gets the formatted result of listPaths(2).
              ClientLogger.logFixAppEvent(1, 4, "deleteFailedPaths: " + DeleteFailedPathsHelper.format(manager.listPaths(2)));
            }
            // Posted for every in-range count, 0 included, and run on the main thread 10000 ms
            // later.
            new Handler(Looper.getMainLooper()).postDelayed(new ProtectorManager$1(manager), 10000L);
          } else {
            ProtectorConfig.setRollback(true);
          }
        }
      }
    }
  }

  @Override
  public final void onHomeActivityResume(HomeActivity activity) {
    // Close the protector dialog once the home page is shown
    if (protectorState != null && protectorState.config.enabled) {
      ProtectorManager manager = protectorState.manager;
      if (manager.dialogShowing) {
        // The flag is cleared before the broadcast, so later resumes send nothing.
        manager.dialogShowing = false;
        Intent intent = new Intent();
        intent.setAction("protector.intent.action.FINISH_DIALOG");
        GifshowApplication.getAppContext().sendBroadcast(intent);
      }
    }
  }

  /**
   * 是否是保护进程
   */
  public static boolean isProtectorProcess(Context context) {
    // True for any process whose name ends with "protector".
    return AppUtils.getProcessName(context).endsWith("protector");
  }

  /**
   * Null outside the main process or before the base context attaches.
   */
  public static ProtectorHost getProtectorState() {
    return protectorState;
  }
}
