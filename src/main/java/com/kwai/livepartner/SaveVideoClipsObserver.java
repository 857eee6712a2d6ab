/*
 * Toasts the outcome of saveMoments. Result 0 shows success with the clip length from prefs. Any
 * other result shows a failure message, with a separate text when write-storage permission is not
 * granted.
 */
package com.kwai.livepartner;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.util.FloatToastHelper;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.kwai.video.arya.observers.AryaResultObserver;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.util.PermissionHelper;

public final class SaveVideoClipsObserver extends AryaResultObserver {
  public SaveVideoClipsObserver(LivePartnerPushSession session) {
    this.session = session;
  }

  private final LivePartnerPushSession session;

  public final void onResult(int result, String errorMessage) {
    // Only 0 counts as success; every nonzero result takes the failure branch.
    if (result == 0) {
      FloatToastHelper.showInfo(GifshowApplication.getAppContext().getResources().
          getString(R.string.save_video_clips_success_tips,
              LivePartnerPrefs.getVideoClipsTime()));
    } else {
      if (PermissionHelper.hasPermission(GifshowApplication.getAppContext(),
          "android.permission.WRITE_EXTERNAL_STORAGE")) {
        FloatToastHelper.showInfoRes(R.string.live_partner_saved_failed, new Object[0]);
      } else {
        FloatToastHelper.showInfoRes(R.string.live_partner_saved_failed_for_no_permission,
            new Object[0]);
      }
    }
  }
}
