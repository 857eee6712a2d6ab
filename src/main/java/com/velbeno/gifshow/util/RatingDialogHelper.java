/*
 * Decides whether to prompt for a rating and shows the prompt. shouldShow combines the startup
 * count, the time since install and a stored shown flag. showRatingDialog checks it, sets the
 * flag, then builds the dialog.
 */
package com.velbeno.gifshow.util;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.activity.GifshowActivity;

/**
 * The "rate us" prompt: shown once, and only after the app has been started
 * getRatingNeedStartupCount() times and installed for getRatingNeedStartupTime() ms (both from
 * the server's startup config). Rating opens the app's store page.
 */
public final class RatingDialogHelper {
  private static final String KEY_SHOWN = "rating_dialog_shown";

  private RatingDialogHelper() {
  }

  public static boolean shouldShow() {
    if (AppPreferences.getStartup() < AppPreferences.getRatingNeedStartupCount()) {
      return false;
    }
    // Example: installed at t=1000 with a need time of 5000 ms, at t=4000 the elapsed time is
    // 3000, which is under 5000, so there is no prompt.
    if (System.currentTimeMillis() - AppPreferences.getNewDeviceInstallAppTime() < AppPreferences.getRatingNeedStartupTime()) {
      return false;
    }
    return !AppSettings.getPreferences().getBoolean(KEY_SHOWN, false);
  }

  public static void showRatingDialog(final GifshowActivity activity) {
    if (activity == null || activity.isFinishing() || !shouldShow()) {
      return;
    }
    // The flag is written before the dialog appears. The prompt therefore counts as shown even
    // when the user cancels or taps nothing, and it never comes back.
    AppSettings.getPreferences().edit().putBoolean(KEY_SHOWN, true).apply();
    DialogHelper.createBuilder(activity)
        .setTitle(R.string.rating_me)
        .setMessage(R.string.rating_dialog_message)
        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            try {
              // A market link for this package opens the store page. With no store to handle it,
              // ActivityNotFoundException is thrown and answered by a toast.
              activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
            } catch (ActivityNotFoundException e) {
              ToastUtil.info(R.string.activity_not_found_error);
            }
          }
        })
        .setNegativeButton(R.string.cancel, null)
        .show();
  }
}
