/*
 * Implements the live-partner plugin: it opens the push home screen, stores server-sent startup
 * config, gates live push on API level and stream status, and starts real-name face verification.
 * refreshLivePartnerStartup writes the config synchronously, then queues a background task that
 * reads those same preferences and flags to decide whether to fetch the last audited cover.
 * verifyRealNameInfo packs the caller's data into a Bundle and configures the WbCloudFaceVerifySdk
 * singleton, its HTTP client and its options. It then validates the input in a fixed order and
 * either logs in or reports the first parameter error through paramError. CloudFaceLoginCallback
 * carries the outcome back to the caller's LiveCallback.
 */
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
import com.kwai.livepartner.live.verify.LoadingDialog;
import com.kwai.livepartner.live.verify.CloudFaceLoginCallback;
import com.smile.gifshow.AppPreferences;
import com.tencent.youtuface.YoutuFaceReflect;
import com.tencent.youtufacelive.tools.YTUtils;
import com.tencent.youtulivecheck.YoutuLiveCheck;
import com.webank.facelight.Request.GetReflcetLightScore;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.tools.LightScoreCallback;
import com.webank.facelight.tools.SdkUtils;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.mbank.okhttp3.OkHttpClient;
import com.webank.mbank.wehttp.WeLog;
import com.webank.mbank.wehttp.SharedPrefsCookie;
import com.webank.mbank.wehttp.WeConfig;
import com.webank.mbank.wehttp.WeHttpClient;
import com.webank.normal.tools.LogUtil;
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
import java.util.concurrent.TimeUnit;

/**
 * Holds no fields of its own; its methods work through static preferences, settings and SDK
 * singletons, so separate instances behave the same.
 */
public class LivepartnerPluginImpl implements LivepartnerPlugin {
    @Override // com.velbeno.gifshow.plugin.impl.livepartner.LivepartnerPlugin
    public void startPushHomeActivity(Context context) {
        // Uses an explicit intent with no extras or flags; the target screen comes only from the
        // class reference.
        context.startActivity(new Intent(context, LivePartnerHomeActivity.class));
    }

    @Override // com.velbeno.gifshow.plugin.impl.livepartner.LivepartnerPlugin
    public void refreshLivePartnerStartup(LivePartnerConfig config) {
        // The stored install referrer is read and then cleared, so each startup refresh consumes
        // it once.
        LivePartnerPrefs.getInstallReferrer();
        LivePartnerPrefs.clearInstallReferrer();
        // The QoS logging switches and intervals for author, guest and realtime logs are copied
        // from the config without change.
        LivePartnerPrefs.setAuthorRtQosLogEnabled(config.mEnableLiveAuthorRTQosLog);
        LivePartnerPrefs.setAuthorRtQosInterval(config.mLiveAuthorRTQosInterval);
        LivePartnerPrefs.setGuestRtQosLogEnabled(config.mEnableLiveGuestRTQosLog);
        LivePartnerPrefs.setGuestRtQosInterval(config.mLiveGuestRTQosInterval);
        LivePartnerPrefs.setRealTimeQosLogEnabled(config.mEnableRealtimeQosLog);
        // The raw mStatus is parsed before storing; allowLivePush and the cover task below both
        // compare the stored value with AVAILABLE.
        AppSettings.setLiveStreamStatus(LiveStreamStatus.parseFrom(config.mStatus));
        LivePartnerPrefs.setFeedbackShowBadge(config.mFeedBackShowBadge);
        LivePartnerPrefs.setKtpFlowMode(config.mKtpFlowMode);
        // A zero interval counts as unset and falls back to 4000 ms, e.g. 0 becomes 4000 and 2000
        // stays 2000; negative values pass through unchanged.
        LivePartnerPrefs.setKeyFrameInterval(config.mVideoKeyFrameIntervalMs == 0 ? 4000 : config.mVideoKeyFrameIntervalMs);
        LivePartnerPrefs.setFrameRateDynAdaptEnabled(config.mEnableFrameRateDynAdapt);
        LivePartnerPrefs.setGuessDisabled(config.mDisableStartGuess);
        LivePartnerPrefs.setBetGuessDisabled(config.mDisableStartBet);
        LivePartnerPrefs.setWishesEnabled(config.mEnableStartWish);
        LivePartnerPrefs.setStartPushCourseEnabled(config.mEnableStartPushCourse);
        LivePartnerPrefs.setLiveShopDisabled(config.mDisableLiveShop);
        // Zero remind hours become 1000 and any other value is kept; the next line gives block
        // hours the same default with the test written the other way round.
        LivePartnerPrefs.setLiveWarningAnchorTime(config.mRemindHours == 0 ? 1000 : config.mRemindHours);
        LivePartnerPrefs.setLiveBlockAnchorTime(config.mBlockPushHours != 0 ? config.mBlockPushHours : 1000);
        LivePartnerPrefs.setAuditedCoverDisabled(config.mDisableUseAuditedCover);
        LivePartnerPrefs.setNewWishesDisabled(config.mDisableNewWishList);
        LivePartnerPrefs.setPushSuperEnabled(config.mEnableLiveMatePushSuper);
        LivePartnerPrefs.setForceEnableCastScreen(config.mDisableScreenCast);
        // Set to true before the task is queued; the task reads it again when it runs, so if other
        // code clears it in between, the fetch is skipped.
        CoverAuditor.coverChecked = true;
        // allowLivePush reads this stored flag back.
        AppPreferences.setDisableLivePushFeature(config.mDisableLivePushFeature);
        // Runs off the calling thread, and its condition is evaluated at execution time, after the
        // preferences above have been written.
        AsyncExecutor.execute(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                // All four conditions must hold: audited cover not disabled, user logged in,
                // stream status AVAILABLE, and coverChecked still set.
                if (!LivePartnerPrefs.isAuditedCoverDisabled() && GifshowApplication.currentUser.isLogined() && LiveStreamStatus.AVAILABLE == AppSettings.getLiveStreamStatus() && CoverAuditor.coverChecked) {
                    // ResponseMapper unwraps the response and LastAuditedCoverConsumer receives
                    // the result; the empty error consumer discards any failure.
                    LivePushApi.getLivePartnerService().getLastAuditedCover().map(new ResponseMapper<>()).subscribe(new LastAuditedCoverConsumer(), Functions.emptyConsumer());
                }
            }
        });
    }

    @Override // com.velbeno.gifshow.plugin.impl.livepartner.LivepartnerPlugin
    public boolean allowLivePush() {
        // True only when the API level is at least 21, the stored stream status is AVAILABLE and
        // the startup config has not set the disable-push flag.
        return isAvailable() && AppSettings.getLiveStreamStatus() == LiveStreamStatus.AVAILABLE && !AppPreferences.isDisableLivePushFeature();
    }

    @Override // com.velbeno.gifshow.plugin.impl.livepartner.LivepartnerPlugin
    public boolean isAvailable() {
        // Devices below API level 21 report the plugin as unavailable, which also makes
        // allowLivePush return false.
        return AppUtils.isSdkAtLeast(21);
    }

    @Override // com.velbeno.gifshow.plugin.impl.livepartner.LivepartnerPlugin
    public void verifyRealNameInfo(GifshowActivity activity, Serializable data, LiveCallback cb) {
        // The dialog is shown before any setup, then handed to CloudFaceLoginCallback together
        // with cb.
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        // The cast expects a JsVerifyRealNameInfoParams.InputData; any other Serializable throws
        // ClassCastException here.
        JsVerifyRealNameInfoParams.InputData inputData = (JsVerifyRealNameInfoParams.InputData) data;
        loadingDialog.progressDialog.show();
        Bundle bundle = new Bundle();
        // Location is sent as "lgt=..;lat=.." when known, otherwise as "gps"
        MapLocation location = ImplRegistry.getInstance(MapPlugin.class).getLocation();
        // Builds the SDK's InputData from the caller's fields: the client IP is sent as "ip="
        // followed by mClientIp, and the mode is fixed to REFLECTION.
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
        // Both keys are read back further down; colorMode "white" overrides the default "black",
        // and showSuccessPage matches its default.
        bundle.putBoolean("showSuccessPage", true);
        bundle.putString("colorMode", "white");

        // Initialise the face verification SDK with the bundle above
        WbCloudFaceVerifySdk sdk = WbCloudFaceVerifySdk.getInstance();
        // The dialog's activity serves as the context for the SDK app context, licence
        // initialisation and login.
        Context context = loadingDialog.activity;
        CloudFaceLoginCallback callback = new CloudFaceLoginCallback(loadingDialog, cb);
        LogUtil.debug("WbCloudFaceVerifySdk", "init");
        sdk.loginListener = callback;
        // The bundle never receives "isEnableLog", so this reads false and the log-file branch
        // below is not taken.
        sdk.isEnableLog = bundle.getBoolean("isEnableLog", false);
        WbCloudFaceVerifySdk.setAppContext(context);
        LogUtil.setDebugLog(sdk.isEnableLog, "cloud face");
        if (sdk.isEnableLog) {
            LogUtil.setLogFile("WeCloudFaceLog_" + System.currentTimeMillis());
        }
        // Logs the reflection SDK version at start-up.
        LogUtil.debug("WbCloudFaceVerifySdk", "\u53cd\u5149\u6d3b\u4f53\uff1a" + YoutuFaceReflect.getSdkVersion());

        // HTTP client: timeouts, logging and cookies
        String baseUrl = "https://ida.webank.com/";
        // Each clientBuilder call below sets one part of the client in turn: timeouts, then the
        // log interceptor, then cookies.
        WeConfig http = WeHttpClient.config();
        OkHttpClient.Builder timeoutBuilder = http.clientBuilder();
        // All three builder timeouts (connect, read, write) are set to 10 seconds.
        timeoutBuilder.connectTimeout = OkHttpClient.Builder.checkDuration("timeout", 10L, TimeUnit.SECONDS);
        timeoutBuilder.readTimeout = OkHttpClient.Builder.checkDuration("timeout", 10L, TimeUnit.SECONDS);
        timeoutBuilder.writeTimeout = OkHttpClient.Builder.checkDuration("timeout", 10L, TimeUnit.SECONDS);
        // Logging uses level NONE with the SDK's HttpLogger attached, and the interceptor is
        // created only when the config has none yet.
        WeLog.Level level = WeLog.Level.NONE;
        com.webank.facelight.tools.HttpLogger logger = new com.webank.facelight.tools.HttpLogger(sdk);
        if (http.logInterceptor == null) {
            http.logInterceptor = new WeLog();
        }
        http.logInterceptor.logger = logger;
        if (level != null) {
            WeLog weLog = http.logInterceptor;
            if (level == null) {
                throw new NullPointerException("level == null. Use Level.NONE instead.");
            }
            weLog.level = level;
        }
        OkHttpClient.Builder logBuilder = http.clientBuilder();
        WeLog weLog = http.logInterceptor;
        // Adds the log interceptor to the client builder's interceptor list.
        logBuilder.interceptors.add(weLog);
        Context applicationContext = context.getApplicationContext();
        // Cookies are persisted through SharedPrefsCookie built on the application context rather
        // than the activity.
        http.cookieJar = new SharedPrefsCookie(applicationContext);
        OkHttpClient.Builder cookieBuilder = http.clientBuilder();
        com.webank.mbank.wehttp.WeCookie cookieJar = http.cookieJar;
        if (cookieJar == null) {
            throw new NullPointerException("cookieJar == null");
        }
        cookieBuilder.cookieJar = cookieJar;
        // The base URL must end with a slash, and one is appended only when missing; the literal
        // already ends in one, so baseUrl is used unchanged.
        http.baseUrl = !"https://ida.webank.com/".endsWith("/")
                ? new StringBuilder().append("https://ida.webank.com/").append("/").toString() : baseUrl;
        // The retry and control counters restart at zero on each verification.
        sdk.retryCount = 0;
        sdk.controlCount = 0;
        LogUtil.debug("WbCloudFaceVerifySdk", "initConfig retryCount=" + sdk.retryCount + "; controlCount=" + sdk.controlCount);
        // The light score starts at "400" before the remote fetch below is issued.
        sdk.lightScore = "400";
        LightScoreCallback lightScoreCallback = new LightScoreCallback(sdk);
        // The light-score config is fetched asynchronously, and its response is handled by LightScoreCallback.
        WeHttpClient.get("https://ics.webankcdn.net/faceid/WbLightScore.json")
                .execute(GetReflcetLightScore.GetLightScoreResponse.class, lightScoreCallback);

        // Read the options from the bundle
        sdk.inputData = (WbCloudFaceVerifySdk.InputData) bundle.getSerializable("inputData");
        sdk.showSuccessPage = bundle.getBoolean("showSuccessPage", true);
        sdk.showFailPage = bundle.getBoolean("showFailPage", true);
        sdk.colorMode = bundle.getString("colorMode", "black");
        sdk.videoCheck = bundle.getBoolean("videoCheck", false);
        sdk.videoUpload = bundle.getBoolean("videoUpload", true);
        sdk.ytModelLoc = bundle.getString("ytModelLoc");
        // Devices that cannot record video
        if (Build.MODEL.equalsIgnoreCase("vivo Y928") || Build.MODEL.equalsIgnoreCase("HUAWEI MT2-C00")
                || Build.MODEL.equalsIgnoreCase("Coolpad Y70-C") || Build.MODEL.equalsIgnoreCase("Philips I928")
                || Build.MODEL.equalsIgnoreCase("TCL S720T") || Build.MODEL.equalsIgnoreCase("HUAWEI G750-T01")) {
            LogUtil.error("WbCloudFaceVerifySdk", "not support record video");
            sdk.videoUpload = false;
        }
        // Upload also needs sdk.uploadAllowed. Video check needs upload, so clearing videoUpload always clears videoCheck.
        if (!sdk.uploadAllowed) {
            sdk.videoUpload = false;
        }
        if (!sdk.videoUpload) {
            sdk.videoCheck = false;
        }
        // Autofocus follows the final videoUpload value, after the device and permission checks.
        com.webank.facelight.config.local.LocalConfig.getInstance().autoFocus = sdk.videoUpload;
        // The bundle sets no "compareType", so this is "idCard" unless other keys are added.
        sdk.compareType = bundle.getString("compareType", "idCard");

        // Validate the input and start verification, or report the first error
        validation: {
            // Only for sourceImage: photo type and string must be both present or both absent, and
            // when present the string must be Base64 and at most 3,000,000 characters, so
            // 3,000,001 characters fails with 11004.
            if (sdk.compareType.equals("sourceImage")) {
                sdk.srcPhotoType = bundle.getString("sourcePhotoType");
                sdk.srcPhotoString = bundle.getString("sourcePhotoStr");
                if (!TextUtils.isEmpty(sdk.srcPhotoType)) {
                    if (TextUtils.isEmpty(sdk.srcPhotoString)) {
                        LogUtil.error("WbCloudFaceVerifySdk", "srcPhotoString is null");
                        sdk.paramError("11000", "\u4f20\u5165\u53c2\u6570\u4e3a\u7a7a",
                                "\u672a\u4f20\u5165\u6bd4\u5bf9\u6e90\u56fe\u7247\uff0c\u4f20\u5165srcPhotoString\u4e3a\u7a7a");
                        // Leaving the labelled block skips all remaining checks and login, but the
                        // version and memory logging after the block still runs.
                        break validation;
                    }
                    if (!SdkUtils.isBase64(sdk.srcPhotoString)) {
                        LogUtil.error("WbCloudFaceVerifySdk", "srcPhotoString is not BASE64 encoded!");
                        sdk.paramError("11003",
                                "\u4f7f\u7528\u81ea\u5e26\u5bf9\u6bd4\u6e90\uff0c\u4f20\u5165\u53c2\u6570\u9519\u8bef(\u975ebase64)",
                                "\u4f20\u5165srcPhotoString\u4e0d\u662fbase64 string");
                        break validation;
                    }
                    if (sdk.srcPhotoString.length() > 3000000) {
                        LogUtil.error("WbCloudFaceVerifySdk", "srcPhotoString is tooLarge\uff0cthe length is " + sdk.srcPhotoString.length());
                        sdk.paramError("11004",
                                "\u4f7f\u7528\u81ea\u5e26\u5bf9\u6bd4\u6e90\uff0c\u4f20\u5165\u53c2\u6570\u9519\u8bef(\u8d85\u8fc73M)",
                                "\u4f20\u5165srcPhotoString\u8d85\u8fc73M\uff0c\u592a\u5927\uff01");
                        break validation;
                    }
                } else if (!TextUtils.isEmpty(sdk.srcPhotoString)) {
                    LogUtil.error("WbCloudFaceVerifySdk", "srcPhotoType is null");
                    sdk.paramError("11000", "\u4f20\u5165\u53c2\u6570\u4e3a\u7a7a", "\u4f20\u5165srcPhotoType\u4e3a\u7a7a");
                    break validation;
                }
            }
            // Checks run in a fixed order: inputData, openApiAppId, openApiAppVersion, keyLicence,
            // licence init, then agreementNo. The first failure calls paramError and no later
            // check runs.
            if (sdk.inputData != null) {
                if (!TextUtils.isEmpty(sdk.inputData.openApiAppId)) {
                    // Param fields are static and are written as each check passes, so values
                    // accepted here stay set even if a later check fails.
                    com.webank.facelight.Request.Param.appId = sdk.inputData.openApiAppId;
                    if (!TextUtils.isEmpty(sdk.inputData.openApiAppVersion)) {
                        com.webank.facelight.Request.Param.appVersion = sdk.inputData.openApiAppVersion;
                        if (TextUtils.isEmpty(sdk.inputData.keyLicence)) {
                            LogUtil.error("WbCloudFaceVerifySdk", "keyLicence is null!");
                            sdk.paramError("11000", "\u4f20\u5165\u53c2\u6570\u4e3a\u7a7a", "\u4f20\u5165keyLicence\u4e3a\u7a7a");
                        } else if (YoutuLiveCheck.initLicenceStr(context, sdk.inputData.keyLicence) != 0) {
                            LogUtil.error("WbCloudFaceVerifySdk", "keyLicence is not valid!");
                            sdk.paramError("11001", "\u4f20\u5165keyLicence\u4e0d\u53ef\u7528",
                                    "\u4f20\u5165keyLicence\u4e0d\u53ef\u7528");
                        } else {
                            // Reached only with a valid licence; records version information and
                            // the id and agreement numbers in FaceVerifyInfo before the agreement
                            // number is checked.
                            YTUtils.setAppVersion("v2.1.42");
                            com.webank.facelight.tools.FaceVerifyInfo.getInstance().idNo = sdk.inputData.idNo;
                            com.webank.facelight.tools.FaceVerifyInfo.getInstance().agreementNo = sdk.inputData.agreementNo;
                            if (!TextUtils.isEmpty(sdk.inputData.agreementNo)) {
                                String agreementNo = sdk.inputData.agreementNo;
                                // agreementNo must have 1 to 32 characters, e.g. 32 characters
                                // becomes the order number and 33 gives error 11006.
                                if (agreementNo.length() <= 32 && agreementNo.length() != 0) {
                                    com.webank.facelight.Request.Param.orderNo = sdk.inputData.agreementNo;
                                } else {
                                    sdk.paramError("11006", "\u8ba2\u5355\u53f7\u5f02\u5e38",
                                            "\u8ba2\u5355\u53f7\u4e0d\u80fd\u4e3a0\u6216\u8005\u8d85\u8fc732\u4f4d");
                                    break validation;
                                }
                                // liveType is set only after the order number passes.
                                com.webank.facelight.Request.Param.liveType = "lightDiff";
                                if (sdk.compareType.equals("idCard")) {
                                    if (!TextUtils.isEmpty(sdk.inputData.userName)) {
                                        com.webank.facelight.Request.Param.userName = sdk.inputData.userName;
                                        if (!TextUtils.isEmpty(sdk.inputData.idType)) {
                                            com.webank.facelight.Request.Param.idType = sdk.inputData.idType;
                                            if (!TextUtils.isEmpty(sdk.inputData.idNo)) {
                                                String idNo = sdk.inputData.idNo;
                                                // A lowercase x is uppercased before validation, so
                                                // an id ending in x is checked and stored ending in
                                                // X.
                                                if (idNo.contains("x")) {
                                                    idNo = idNo.replace('x', 'X');
                                                }
                                                // validate returns the id itself when it is valid
                                                // and a message otherwise; that message becomes the
                                                // error detail for 11002.
                                                String checkResult = com.webank.facelight.tools.IdCardValidator.validate(idNo);
                                                if (checkResult.equals(idNo)) {
                                                    com.webank.facelight.Request.Param.idNo = idNo;
                                                    // For idCard this is the only path into login: name,
                                                    // type and id are all present and the id validated.
                                                    // resetState is called straight after.
                                                    sdk.login(context);
                                                    sdk.resetState();
                                                } else {
                                                    LogUtil.error("WbCloudFaceVerifySdk", checkResult);
                                                    sdk.paramError("11002", "\u8eab\u4efd\u8bc1\u683c\u5f0f\u4e0d\u6b63\u786e",
                                                            checkResult);
                                                }
                                            } else {
                                                LogUtil.error("WbCloudFaceVerifySdk", "idNo is null!");
                                                sdk.paramError("11000", "\u4f20\u5165\u53c2\u6570\u4e3a\u7a7a",
                                                        "\u4f20\u5165idNo\u4e3a\u7a7a");
                                            }
                                        } else {
                                            LogUtil.error("WbCloudFaceVerifySdk", "idType is null!");
                                            sdk.paramError("11000", "\u4f20\u5165\u53c2\u6570\u4e3a\u7a7a",
                                                    "\u4f20\u5165idType\u4e3a\u7a7a");
                                        }
                                    } else {
                                        LogUtil.error("WbCloudFaceVerifySdk", "userName is null!");
                                        sdk.paramError("11000", "\u4f20\u5165\u53c2\u6570\u4e3a\u7a7a",
                                                "\u4f20\u5165userName\u4e3a\u7a7a");
                                    }
                                } else if (sdk.compareType.equals("sourceImage")) {
                                    // With neither name nor id, the comparison uses the photo
                                    // alone and requireExtendedAuth is false. With a name, idType and idNo are
                                    // checked as for "idCard" and requireExtendedAuth becomes true.
                                    if (TextUtils.isEmpty(sdk.inputData.userName) && TextUtils.isEmpty(sdk.inputData.idNo)) {
                                        // Empty strings overwrite any Param values left from an
                                        // earlier verification.
                                        com.webank.facelight.Request.Param.userName = "";
                                        com.webank.facelight.Request.Param.idNo = "";
                                        sdk.requireExtendedAuth = false;
                                        sdk.login(context);
                                        sdk.resetState();
                                    } else if (!TextUtils.isEmpty(sdk.inputData.userName)) {
                                        com.webank.facelight.Request.Param.userName = sdk.inputData.userName;
                                        if (!TextUtils.isEmpty(sdk.inputData.idType)) {
                                            com.webank.facelight.Request.Param.idType = sdk.inputData.idType;
                                            if (!TextUtils.isEmpty(sdk.inputData.idNo)) {
                                                String idNo = sdk.inputData.idNo;
                                                if (idNo.contains("x")) {
                                                    idNo = idNo.replace('x', 'X');
                                                }
                                                String checkResult = com.webank.facelight.tools.IdCardValidator.validate(idNo);
                                                if (checkResult.equals(idNo)) {
                                                    // requireExtendedAuth is set only once the id has
                                                    // validated.
                                                    sdk.requireExtendedAuth = true;
                                                    com.webank.facelight.Request.Param.idNo = idNo;
                                                    sdk.login(context);
                                                    sdk.resetState();
                                                } else {
                                                    LogUtil.error("WbCloudFaceVerifySdk", checkResult);
                                                    sdk.paramError("11002", "\u8eab\u4efd\u8bc1\u683c\u5f0f\u4e0d\u6b63\u786e",
                                                            checkResult);
                                                }
                                            }
                                        } else {
                                            LogUtil.error("WbCloudFaceVerifySdk", "idType is null!");
                                            sdk.paramError("11000", "\u4f20\u5165\u53c2\u6570\u4e3a\u7a7a",
                                                    "\u4f20\u5165idType\u4e3a\u7a7a");
                                        }
                                    } else {
                                        LogUtil.error("WbCloudFaceVerifySdk", "userName is null!");
                                        sdk.paramError("11000", "\u4f20\u5165\u53c2\u6570\u4e3a\u7a7a",
                                                "\u4f20\u5165userName\u4e3a\u7a7a");
                                    }
                                } else {
                                    // A compareType other than idCard or sourceImage logs in
                                    // without checking name or id.
                                    sdk.login(context);
                                    sdk.resetState();
                                }
                            } else {
                                LogUtil.error("WbCloudFaceVerifySdk", "agreementNo is null!");
                                sdk.paramError("11000", "\u4f20\u5165\u53c2\u6570\u4e3a\u7a7a",
                                        "\u4f20\u5165agreementNo\u4e3a\u7a7a");
                            }
                        }
                    } else {
                        LogUtil.error("WbCloudFaceVerifySdk", "openApiAppVersion is null!");
                        sdk.paramError("11000", "\u4f20\u5165\u53c2\u6570\u4e3a\u7a7a",
                                "\u4f20\u5165openApiAppVersion\u4e3a\u7a7a");
                    }
                } else {
                    LogUtil.error("WbCloudFaceVerifySdk", "openApiAppId is null!");
                    sdk.paramError("11000", "\u4f20\u5165\u53c2\u6570\u4e3a\u7a7a", "\u4f20\u5165openApiAppId\u4e3a\u7a7a");
                }
            } else {
                LogUtil.error("WbCloudFaceVerifySdk", "InputData is null!");
                sdk.paramError("11000", "\u4f20\u5165\u53c2\u6570\u4e3a\u7a7a", "\u4f20\u5165InputData\u5bf9\u8c61\u4e3a\u7a7a");
            }
        }
        // Runs whether validation succeeded or broke out early: it records the SDK version string
        // and the available memory at start.
        LogUtil.debug("WbCloudFaceVerifySdk", new StringBuilder("sdkInfo=").append("proreleasev2.1.42(release)").toString());
        com.webank.facelight.tools.FaceVerifyInfo.getInstance().sdkVersion = "proreleasev2.1.42(release)";
        long memorySize = SdkUtils.availableMemory(context);
        // Integer division drops partial units, e.g. 3,221,225,472 bytes gives 3,145,728 KB and
        // then 3,072 MB.
        long memorySizeKb = memorySize / 1024L;
        long memorySizeMb = memorySizeKb / 1024L;
        LogUtil.debug("WbCloudFaceVerifySdk", "startMemorySize=" + memorySize + ";startMemorySizeKb =" + memorySizeKb
                + ";startMemorySizeMb =" + memorySizeMb);
        com.webank.facelight.tools.FaceVerifyInfo.getInstance().startMemoryMb = memorySizeMb;
    }
}
