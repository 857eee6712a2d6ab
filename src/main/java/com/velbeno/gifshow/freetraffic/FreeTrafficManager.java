package com.velbeno.gifshow.freetraffic;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.freetraffic.kcard.KcardStrategy;
import com.velbeno.gifshow.freetraffic.passive.PassiveStrategy;
import com.velbeno.gifshow.freetraffic.pcid.PcIdUploader;
import com.velbeno.gifshow.model.response.FreeTrafficDeviceInfoResponse;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.prefs.PreferencesWrapper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Free traffic (carrier data plans that make the app's traffic free) for the SIM in the phone:
 * the device state the server reports for its IMSI, kept per IMSI in the "king_data" preferences,
 * and the activation strategies the server asks for.
 */
public final class FreeTrafficManager {

    public static final int ISP_UNKNOWN = 0;
    public static final int ISP_CHINA_MOBILE = 1;
    public static final int ISP_CHINA_UNICOM = 2;
    public static final int ISP_CHINA_TELECOM = 3;

    private static final int MAX_RETRY = 3;
    private static FreeTrafficManager sInstance;

    /** The last device state, null until the server or the cache gave one. */
    public FreeTrafficDeviceInfoResponse deviceInfoResponse;
    public ActivationStrategy activationStrategy;
    public int mIspType;
    /** The state refresh started by init, null when none is running. */
    Disposable activeRequest;
    int mRetryCount;

    private final ActivationApi mActivationApi = new ActivationApi();
    private final SharedPreferences mPreferences;
    private final String mImsi;

    private FreeTrafficManager(Context context) {
        mPreferences = PreferencesWrapper.open(context, "king_data");
        mImsi = readImsi(context);
        mIspType = getIspType(mImsi);
        deviceInfoResponse = ApiGsonConfig.typeAdaptedGson.fromJson(
                mPreferences.getString("device_info_" + mImsi, ""), FreeTrafficDeviceInfoResponse.class);
    }

    public static synchronized FreeTrafficManager getInstance() {
        if (sInstance == null) {
            sInstance = new FreeTrafficManager(GifshowApplication.getAppContext());
        }
        return sInstance;
    }

    /**
     * Called at start in the main process: asks the server for this SIM's state. Failed starts
     * count up to MAX_RETRY; a state that arrives resets the count.
     */
    public static void init() {
        FreeTrafficManager manager = getInstance();
        if (manager.activeRequest == null && manager.mRetryCount < MAX_RETRY) {
            manager.mRetryCount++;
            manager.activeRequest = manager.refresh().subscribe(new RetryClearConsumer(manager),
                    new PendingClearConsumer(manager));
        }
    }

    public static String getIspTypeName(int ispType) {
        switch (ispType) {
            case ISP_CHINA_MOBILE:
                return "CHINA_MOBILE";
            case ISP_CHINA_UNICOM:
                return "CHINA_UNICOM";
            case ISP_CHINA_TELECOM:
                return "CHINA_TELECOM";
            default:
                return "UNKNOWN";
        }
    }

    static int getIspType(String imsi) {
        if (imsi == null || imsi.length() < 5) {
            return ISP_UNKNOWN;
        }
        String code = imsi.substring(0, 5);
        if ("46000".equals(code) || "46002".equals(code) || "46004".equals(code) || "46007".equals(code)
                || "46008".equals(code)) {
            return ISP_CHINA_MOBILE;
        }
        if ("46001".equals(code) || "46006".equals(code) || "46009".equals(code)) {
            return ISP_CHINA_UNICOM;
        }
        if ("46003".equals(code) || "46005".equals(code) || "46011".equals(code)) {
            return ISP_CHINA_TELECOM;
        }
        return ISP_UNKNOWN;
    }

    private static String readImsi(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            // Without the phone-state permission there is no IMSI, and so no free traffic.
            return "";
        }
    }

    public final String getImsi() {
        return mImsi;
    }

    /** The SIM's country and network code (the IMSI's first five digits), "" without a SIM. */
    public final String getCarrierCode() {
        return mImsi.length() >= 5 ? mImsi.substring(0, 5) : "";
    }

    /** Asks the server for this SIM's free-traffic state; a listed auto-activate type is then started. */
    public final Observable<FreeTrafficDeviceInfoResponse> refresh() {
        Map<String, String> params = new HashMap<>();
        params.put("imsi", mImsi);
        params.put("ispType", getIspTypeName(mIspType));
        return GifshowApplication.getApiService().queryFreeTrafficState(params)
                .map(new ResponseMapper<FreeTrafficDeviceInfoResponse>())
                .doOnNext(new AutoActivateConsumer(this));
    }

    /** A free-traffic request body made ready for the server (see ActivationApi). */
    public final Observable<Map<String, String>> request(String json) {
        return mActivationApi.buildRequestParams(json);
    }

    final void resetRetryState() {
        mRetryCount = 0;
    }

    public final synchronized void updateDeviceInfo(FreeTrafficDeviceInfoResponse response) {
        deviceInfoResponse = response;
        mPreferences.edit().putString("device_info_" + mImsi, ApiGsonConfig.typeAdaptedGson.toJson(response)).apply();
    }

    /** Starts the activation strategy of the given type (1 K card, 2 passive, 3 PC id upload). */
    public final void activateType(int type) {
        ActivationStrategy strategy;
        if (type == 1) {
            strategy = new KcardStrategy(mActivationApi, mPreferences);
        } else if (type == 2) {
            strategy = new PassiveStrategy(mActivationApi, mPreferences);
        } else if (type == 3) {
            strategy = new PcIdUploader(mActivationApi, mPreferences);
        } else {
            return;
        }
        if (activationStrategy == null || activationStrategy.getType() != type) {
            activationStrategy = strategy;
        }
        if (activationStrategy.isActivationAvailable()) {
            activationStrategy.activate(mImsi);
        }
    }

    /** Activated for this SIM and not yet past created time plus duration. */
    public final boolean isFreeTrafficActive() {
        FreeTrafficDeviceInfoResponse info = deviceInfoResponse;
        return info != null && info.mIsActivated
                && info.mCreatedTime + info.mDuration >= System.currentTimeMillis();
    }

    /** Active and switched on by the user. */
    public final boolean isFreeTrafficOn() {
        return isFreeTrafficActive() && deviceInfoResponse.mSwitch;
    }

    /** On, and the plan covers watching live streams (it carries a live-play note). */
    public final boolean isLiveFreeTrafficOn() {
        return isFreeTrafficOn() && deviceInfoResponse.mMessage != null
                && !TextUtils.isEmpty(deviceInfoResponse.mMessage.mLivePlay);
    }

    public final String getFreeTrafficType() {
        FreeTrafficDeviceInfoResponse info = deviceInfoResponse;
        return info == null || info.mFreeTrafficType == null ? "" : info.mFreeTrafficType;
    }

    /** The "ftt" request parameter: the free-traffic type while free traffic is on, else "". */
    public final String getFtt() {
        return isFreeTrafficOn() ? getFreeTrafficType() : "";
    }

    /** The note shown for a photo played on free traffic, "" without one. */
    public final String getToastText() {
        FreeTrafficDeviceInfoResponse info = deviceInfoResponse;
        return info == null || info.mMessage == null || info.mMessage.mPhotoPlay == null
                ? "" : info.mMessage.mPhotoPlay;
    }

    public final FreeTrafficDeviceInfoResponse.FlowAlertInfo getFlowAlertInfo() {
        FreeTrafficDeviceInfoResponse info = deviceInfoResponse;
        return info == null ? null : info.mFlowAlertInfo;
    }

    /** For the debug overlay: the state of the activated card. */
    public final String getKCardState() {
        FreeTrafficDeviceInfoResponse info = deviceInfoResponse;
        if (info == null) {
            return "none";
        }
        return "product=" + info.mProductType + ",activated=" + info.mIsActivated + ",switch=" + info.mSwitch
                + ",type=" + getFreeTrafficType() + ",active=" + isFreeTrafficActive();
    }

    public static final class FreeTrafficActivateEvent {

        public enum Status {
            SUCCESS,
            FAILED
        }

        public final Status status;

        public FreeTrafficActivateEvent(Status status) {
            this.status = status;
        }
    }
}
