/*
 * Shows the rating dialog once a configured delay has passed since launch. A fresh create or a
 * launcher-intent create resets the shared launch time, adds one to the stored startup count and
 * schedules the dialog. Resume shows it when forced or overdue, and destroy cancels anything still
 * queued.
 */
package com.velbeno.gifshow.init.module;

import android.os.Bundle;
import android.os.Handler;

import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.gifshow.util.RatingDialogHelper;
import com.velbeno.utility.concurrent.SafeRunnable;

public class RatingDialogInitModule extends AppInitModule {
  public static long launchTime = System.currentTimeMillis();
  public static boolean forceShowDialog = false;
  private Handler handler;

  @Override
  public final void onHomeActivityCreate(HomeActivity homeActivity, Bundle savedInstanceState) {
    super.onHomeActivityCreate(homeActivity, savedInstanceState);
    // A null bundle means a fresh create rather than a restore; a restored activity still counts
    // when its intent carries the launcher category.
    if (savedInstanceState == null
        || (homeActivity.getIntent() != null && homeActivity.getIntent().getCategories() != null
        && homeActivity.getIntent().getCategories().contains("android.intent.category.LAUNCHER"))) {
      launchTime = System.currentTimeMillis();
      //记录app一共启动的次数
      AppPreferences.setStartup(AppPreferences.getStartup() + 1);
      handler = new Handler();
      handler.postDelayed(new SafeRunnable() {
        @Override
        protected final void doRun() {
          // Looks up the live home activity when the delay ends instead of using the one passed
          // in, and skips the dialog when there is none or it is finishing.
          HomeActivity homeActivity = HomeActivity.getCurrentActivity();
          if (null != homeActivity && !homeActivity.isFinishing()) {
            RatingDialogHelper.showRatingDialog(homeActivity);
          }

        }
      }, AppPreferences.getPassiveRatingTime());
    }
  }

  @Override
  public final void onHomeActivityResume(HomeActivity homeActivity) {
    super.onHomeActivityResume(homeActivity);
    if (forceShowDialog) {
      forceShowDialog = false;
      RatingDialogHelper.showRatingDialog(homeActivity);
    } else {
      // Strict comparison: with a 60000 ms delay, a resume 90000 ms after launch shows the dialog,
      // while one exactly 60000 ms after does not.
      if ((System.currentTimeMillis() - launchTime) > AppPreferences.getPassiveRatingTime()) {
        RatingDialogHelper.showRatingDialog(homeActivity);
      }
    }
  }

  @Override
  public final void onHomeActivityDestroy(HomeActivity homeActivity) {
    super.onHomeActivityDestroy(homeActivity);
    if (handler != null) {
      // Passing null removes every pending callback and message on this handler, so the delayed
      // dialog cannot fire after destroy.
      handler.removeCallbacksAndMessages(null);
    }
  }
}
