/*
 * Decides when to warn or notify the user about free-traffic playback, using FreeTrafficManager
 * state, app preferences and the current network. The playback warning dialog appears at most
 * once, tracked by a preference flag, and its cancel button finishes the activity. The toast and
 * flow-alert helpers work in pairs: a should or has check comes first, then a show or save call
 * records what was shown, so the check turns false afterwards. Two static fields cache the
 * operator code and a one-shot toast switch for the life of the process.
 */
package com.velbeno.gifshow.freetraffic;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.LiveAdaptiveManifest;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.freetraffic.pcid.PromptHelper;
import com.velbeno.gifshow.model.DownloadHostEvent;
import com.velbeno.gifshow.model.response.FreeTrafficDeviceInfoResponse;
import com.velbeno.gifshow.receiver.NetConnectionChangeReceiver;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.widget.dialog.CustomDialog;
import com.velbeno.utility.NetworkUtil;
import com.velbeno.utility.NetworkUtil;

public final class FreeTrafficPrompt {
  /**
   * Operator code cached after the first non-empty lookup and never refreshed while the process
   * lives.
   */
  private static String carrierCode;
  /**
   * Turned off by showPendingToast, after which shouldShowFreeTrafficToast always returns false.
   */
  private static boolean promptEnabled = true;

  public static boolean promptFreeTraffic(GifshowActivity gifshowActivity, QPhoto qPhoto, DownloadHostEvent downloadHostEvent) {
    if (qPhoto == null || downloadHostEvent == null || TextUtils.isEmpty(downloadHostEvent.manifestJson)) {
      return false;
    }
    return promptFreeTrafficPlay(gifshowActivity, qPhoto, downloadHostEvent.isFreeTraffic, downloadHostEvent.manifestJson);
  }

  public static boolean promptFreeTraffic(GifshowActivity gifshowActivity, QPhoto qPhoto, LiveAdaptiveManifest liveAdaptiveManifest) {
    if (qPhoto == null || liveAdaptiveManifest == null) {
      return false;
    }
    // mIsFreeTrafficCdn is unboxed here, so it must be non-null. The whole manifest is serialized
    // only to pass the non-empty string check in promptFreeTrafficPlay.
    return promptFreeTrafficPlay(gifshowActivity, qPhoto, liveAdaptiveManifest.mIsFreeTrafficCdn.booleanValue(), new Gson().toJson(liveAdaptiveManifest));
  }

  /**
   * Returns true only when it shows the warning dialog. That needs a non-empty manifest string
   * and, for a live stream, live free traffic on. It also needs kcard on, the warning not yet
   * shown, no mobile connection, the item expecting free traffic, and a CDN that is not
   * free-traffic.
   */
  public static boolean promptFreeTrafficPlay(GifshowActivity activity, QPhoto qPhoto, boolean isFreeTrafficCdn, String str) {
    boolean z = false;
    if (qPhoto != null) {
      if (!TextUtils.isEmpty(str) && (!qPhoto.isLiveStream() || FreeTrafficManager.getInstance().isLiveFreeTrafficOn())) {
        if (AppPreferences.isKcardOn() && !AppPreferences.isDisplayedKcardWarningDialog() && !NetworkUtil.isMobileConnected(activity) && qPhoto.expectFreeTraffic() && !isFreeTrafficCdn) {
          String string = activity.getString(R.string.flow_free_service_play_unstable);
          if (qPhoto.isLiveStream()) {
            string = activity.getString(R.string.flow_free_service_live_unstable);
          }
          // Continue takes no action and cancel finishes the activity. Because the dialog is not
          // cancelable, back or outside taps cannot dismiss it any other way.
          DialogHelper.showDialog(activity, null, string, R.string.flow_fee_play_continue, R.string.cancel, CustomDialog.defaultPositiveColor, NoopDialogListener.instance, new FinishActivityListener(activity)).setCancelable(false);
          // Recorded at once, so the dialog never appears again whatever the user picks.
          AppPreferences.setDisplayedKcardWarningDialog(true);
          z = true;
        }
      }
    }
    return z;
  }

  static final void finishActivity(GifshowActivity gifshowActivity) {
    gifshowActivity.finish();
  }

  /**
   * Returns true in three cases. The first is a live stream with both live and general free
   * traffic on over Wi-Fi. The second is a non-live item over Wi-Fi with free traffic on; both of
   * these also require that the item does not expect free traffic. The third is off Wi-Fi, when
   * the item's network type differs from the receiver's current one and the operator code is one
   * of the three listed values.
   */
  public static boolean isFreeTrafficAvailable(QPhoto qPhoto) {
    boolean z = false;
    if (qPhoto != null) {
      if (qPhoto.isLiveStream()) {
        if (FreeTrafficManager.getInstance().isLiveFreeTrafficOn() && NetworkUtil.isWifiConnected(GifshowApplication.getAppContext()) && FreeTrafficManager.getInstance().isFreeTrafficOn() && !qPhoto.expectFreeTraffic()) {
          z = true;
        }
        return z;
      } else if (NetworkUtil.isWifiConnected(GifshowApplication.getAppContext())) {
        if (FreeTrafficManager.getInstance().isFreeTrafficOn() && !qPhoto.expectFreeTraffic()) {
          z = true;
        }
        return z;
      } else if (!TextUtils.equals(qPhoto.getNetworkType(), NetConnectionChangeReceiver.networkType)) {
        if (TextUtils.isEmpty(carrierCode)) {
          carrierCode = NetworkUtil.getOperatorCode(GifshowApplication.getAppContext());
        }
        String str = carrierCode;
        if (TextUtils.equals(str, "46000") || TextUtils.equals(str, "46002") || TextUtils.equals(str, "46007")) {
          z = true;
        }
        return z;
      }
    }
    return false;
  }

  public static boolean shouldShowFreeTrafficToast() {
    boolean z = false;
    if (promptEnabled) {
      FreeTrafficManager manager = FreeTrafficManager.getInstance();
      // A null strategy counts as not carrier-dependent. KcardStrategy and PassiveStrategy both
      // report false, so neither of them enables this toast.
      if ((manager.activationStrategy != null ? manager.activationStrategy.isCarrierDependent() : false) && !TextUtils.isEmpty(FreeTrafficManager.getInstance().getToastText()) && NetworkUtil.isWifiConnected(GifshowApplication.getAppContext())) {
        z = true;
      }
    }
    return z;
  }

  public static void showPendingToast() {
    ToastUtil.infoInPendingActivity(null, FreeTrafficManager.getInstance().getToastText());
    // One-shot: the switch is cleared even if the toast text was empty.
    promptEnabled = false;
  }

  public static boolean hasNewFlowAlert() {
    FreeTrafficDeviceInfoResponse.FlowAlertInfo flowAlertInfo = FreeTrafficManager.getInstance().getFlowAlertInfo();
    // The comparison is strict, so an alert whose mUpdateTime equals the last shown time (both
    // 500, for example) is not new.
    return flowAlertInfo != null && flowAlertInfo.mUpdateTime > AppPreferences.getLastShowFlowAlertTime() && NetworkUtil.isWifiConnected(GifshowApplication.getAppContext());
  }

  public static void savePendingFlowAlert() {
    FreeTrafficDeviceInfoResponse.FlowAlertInfo flowAlertInfo = FreeTrafficManager.getInstance().getFlowAlertInfo();
    if (flowAlertInfo != null) {
      String str = flowAlertInfo.mText;
      int i;
      // Types 1, 2 and 3 pick the info, notify and alert colors, and any other type falls back to
      // the info color.
      switch (flowAlertInfo.mType) {
        case 1:
          i = ToastUtil.INFO_TEXT_COLOR;
          break;
        case 2:
          i = ToastUtil.NOTIFY_TEXT_COLOR;
          break;
        case 3:
          i = ToastUtil.ALERT_TEXT_COLOR;
          break;
        default:
          i = ToastUtil.INFO_TEXT_COLOR;
          break;
      }
      ToastUtil.savePendingActivityToast(null, str, i);
      // Stores the alert's time, so hasNewFlowAlert stays false until an alert with a later
      // mUpdateTime arrives.
      AppPreferences.setLastShowFlowAlertTime(flowAlertInfo.mUpdateTime);
    }
  }

  public static void showFreeTrafficPage(GifshowActivity gifshowActivity) {
    PromptHelper.showPrompt(gifshowActivity);
  }
}
