/*
 * Checks the once-per-install flag on the calling thread, then on the background pool looks for an
 * existing shortcut and, if there is none, broadcasts the launcher's install-shortcut intent.
 */
package com.velbeno.gifshow.init.module;

import android.content.Context;
import android.content.Intent;

import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.gifshow.util.LauncherShortcutHelper;
import com.velbeno.utility.Log;

/**
 * On the first start, asks the launcher to add a home-screen shortcut to HomeActivity unless one
 * with the app's name is already there; done once per install.
 */
public class InstallShortcutModule extends AppInitModule {
  /**
   * Broadcast action that launchers accepting this shortcut request listen for.
   */
  static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

  @Override
  public final void onHomeActivityLoadFinishedOrAfterCreate10s() {
    super.onHomeActivityLoadFinishedOrAfterCreate10s();
    // The stored flag is checked before submitting, so later starts skip the background task
    // entirely.
    if (AppPreferences.isHasInstallShortcut()) {
      return;
    }
    backgroundPool.submit(() -> {
      Context context = GifshowApplication.getAppContext();
      try {
        if (!LauncherShortcutHelper.hasLauncherShortcut()) {
          Intent launch = new Intent(context, HomeActivity.class)
              .setAction(Intent.ACTION_MAIN)
              .addCategory(Intent.CATEGORY_LAUNCHER);
          Intent install = new Intent(ACTION_INSTALL_SHORTCUT)
              .putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch)
              .putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.kwai_app_name))
              .putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                  Intent.ShortcutIconResource.fromContext(context, R.drawable.ic_launcher))
              .putExtra("duplicate", false);
          context.sendBroadcast(install);
        }
        // Set also when a shortcut already existed; if anything above throws, the flag stays unset
        // and the next start tries again.
        AppPreferences.markInstallShortcutCreated();
      } catch (Throwable throwable) {
        Log.d("@", "fail to install shortcut", throwable);
      }
    });
  }
}
