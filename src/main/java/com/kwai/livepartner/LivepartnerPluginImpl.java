package com.kwai.livepartner;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.kwai.async.AsyncExecutor;
import com.kwai.livepartner.live.activity.LivePartnerHomeActivity;
import com.kwai.livepartner.live.api.LivePushApi;
import com.kwai.livepartner.live.room.CoverAuditor;
import com.kwai.livepartner.live.room.LastAuditedCoverConsumer;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.kwai.livepartner.live.verify.CloudFaceLoginCallback;
import com.kwai.livepartner.live.verify.LoadingDialog;
import com.smile.gifshow.AppPreferences;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.model.response.LivePartnerConfig;
import com.velbeno.gifshow.plugin.impl.live.LiveCallback;
import com.velbeno.gifshow.plugin.impl.live.LiveStreamStatus;
import com.velbeno.gifshow.plugin.impl.livepartner.LivepartnerPlugin;
import com.velbeno.gifshow.plugin.impl.map.MapLocation;
import com.velbeno.gifshow.plugin.impl.map.MapPlugin;
import com.velbeno.gifshow.util.AppSettings;
import com.velbeno.gifshow.webview.jsmodel.component.JsVerifyRealNameInfoParams;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.AppUtils;
import com.velbeno.utility.impl.ImplRegistry;

import io.reactivex.internal.functions.Functions;

import java.io.Serializable;

/**
 * Live push plugin. It gates pushing on API level and server status, stores the startup config in
 * preferences, and runs real-name face verification.
 */
public class LivepartnerPluginImpl implements LivepartnerPlugin {
    @Override // com.velbeno.gifshow.plugin.impl.livepartner.LivepartnerPlugin
    public void startPushHomeActivity(Context context) {
        context.startActivity(new Intent(context, LivePartnerHomeActivity.class));
    }

    @Override // com.velbeno.gifshow.plugin.impl.livepartner.LivepartnerPlugin
    public void refreshLivePartnerStartup(LivePartnerConfig config) {
        // The install referrer is read and then cleared, so it is consumed once per startup
        // refresh.
        LivePartnerPrefs.getInstallReferrer();
        LivePartnerPrefs.clearInstallReferrer();
        LivePartnerPrefs.setAuthorRtQosLogEnabled(config.mEnableLiveAuthorRTQosLog);
        LivePartnerPrefs.setAuthorRtQosInterval(config.mLiveAuthorRTQosInterval);
        LivePartnerPrefs.setGuestRtQosLogEnabled(config.mEnableLiveGuestRTQosLog);
        LivePartnerPrefs.setGuestRtQosInterval(config.mLiveGuestRTQosInterval);
        LivePartnerPrefs.setRealTimeQosLogEnabled(config.mEnableRealtimeQosLog);
        AppSettings.setLiveStreamStatus(LiveStreamStatus.parseFrom(config.mStatus));
        LivePartnerPrefs.setFeedbackShowBadge(config.mFeedBackShowBadge);
        LivePartnerPrefs.setKtpFlowMode(config.mKtpFlowMode);
        // The server sends 0 when no key-frame interval is set. In that case 4000 ms is stored
        // instead.
        LivePartnerPrefs.setKeyFrameInterval(config.mVideoKeyFrameIntervalMs == 0 ? 4000 : config.mVideoKeyFrameIntervalMs);
        LivePartnerPrefs.setFrameRateDynAdaptEnabled(config.mEnableFrameRateDynAdapt);
        LivePartnerPrefs.setGuessDisabled(config.mDisableStartGuess);
        LivePartnerPrefs.setBetGuessDisabled(config.mDisableStartBet);
        LivePartnerPrefs.setWishesEnabled(config.mEnableStartWish);
        LivePartnerPrefs.setStartPushCourseEnabled(config.mEnableStartPushCourse);
        LivePartnerPrefs.setLiveShopDisabled(config.mDisableLiveShop);
        // A zero from the server falls back to 1000 for the warning time, so a missing value never
        // stores a zero threshold.
        LivePartnerPrefs.setLiveWarningAnchorTime(config.mRemindHours == 0 ? 1000 : config.mRemindHours);
        // This is the same zero-to-1000 fallback as the warning time, with the test written the
        // other way round.
        LivePartnerPrefs.setLiveBlockAnchorTime(config.mBlockPushHours != 0 ? config.mBlockPushHours : 1000);
        LivePartnerPrefs.setAuditedCoverDisabled(config.mDisableUseAuditedCover);
        LivePartnerPrefs.setNewWishesDisabled(config.mDisableNewWishList);
        LivePartnerPrefs.setPushSuperEnabled(config.mEnableLiveMatePushSuper);
        LivePartnerPrefs.setForceEnableCastScreen(config.mDisableScreenCast);
        // This is set before the background task is queued, so the coverChecked test inside the
        // task sees true unless something clears it first.
        CoverAuditor.coverChecked = true;
        AppPreferences.setDisableLivePushFeature(config.mDisableLivePushFeature);
        // This runs off the calling thread. It reads the audited-cover flag and the stream status
        // written above, so it must stay after those writes.
        AsyncExecutor.execute(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                // The push config is fetched only when audited covers are allowed, a user is
                // logged in, and the stored stream status is AVAILABLE.
                if (!LivePartnerPrefs.isAuditedCoverDisabled() && GifshowApplication.currentUser.isLogined() && LiveStreamStatus.AVAILABLE == AppSettings.getLiveStreamStatus() && CoverAuditor.coverChecked) {
                    LivePushApi.getLivePartnerService().getLastAuditedCover().map(new ResponseMapper<>()).subscribe(new LastAuditedCoverConsumer(), Functions.emptyConsumer());
                }
            }
        });
    }

    @Override // com.velbeno.gifshow.plugin.impl.livepartner.LivepartnerPlugin
    public boolean allowLivePush() {
        // Pushing needs all three: API 21 or later, server status AVAILABLE, and the push feature
        // not disabled in preferences.
        return isAvailable() && AppSettings.getLiveStreamStatus() == LiveStreamStatus.AVAILABLE && !AppPreferences.isDisableLivePushFeature();
    }

    @Override // com.velbeno.gifshow.plugin.impl.livepartner.LivepartnerPlugin
    public boolean isAvailable() {
        // Live partner features need Android 5.0 (API 21) or newer.
        return AppUtils.isSdkAtLeast(21);
    }

    @Override // com.velbeno.gifshow.plugin.impl.livepartner.LivepartnerPlugin
    public void verifyRealNameInfo(GifshowActivity activity, Serializable data, LiveCallback cb) {
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        // data must be a JsVerifyRealNameInfoParams.InputData, or this cast throws
        // ClassCastException.
        JsVerifyRealNameInfoParams.InputData inputData = (JsVerifyRealNameInfoParams.InputData) data;
        loadingDialog.progressDialog.show();
        Bundle bundle = new Bundle();
        // Location is sent as "lgt=..;lat=.." when known, otherwise as "gps"
        MapLocation location = ImplRegistry.getInstance(MapPlugin.class).getLocation();
        // The verification mode is always REFLECTION.
        bundle.putSerializable("inputData",
                new WbCloudFaceVerifySdk.InputData(inputData.mUserName, inputData.mIdType, inputData.mIdentity,
                        inputData.mOrderNo,
                        "ip=" + inputData.mClientIp,
                        location != null
                                ? "lgt=" + location.getLongitudeString() + ";lat=" + location.getLatitudeString()
                                : "gps",
                        inputData.mOpenApiAppId, inputData.mOpenApiAppVersion, inputData.mOpenApiNonce,
                        inputData.mOpenApiUserId, inputData.mOpenApiSign,
                        FaceVerifyStatus.Mode.REFLECTION, inputData.mKeyLicence));
        // These override the defaults read back further down, which are true and "black".
        bundle.putBoolean("showSuccessPage", true);
        bundle.putString("colorMode", "white");

        // Initialise the face verification SDK with the bundle above
        WbCloudFaceVerifySdk sdk = WbCloudFaceVerifySdk.getInstance();
        Context context = loadingDialog.activity;
        CloudFaceLoginCallback callback = new CloudFaceLoginCallback(loadingDialog, cb);
        sdk.initSdk(context, bundle, callback);
    }
}
