package com.webank.facelight.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.webank.facelight.Request.AuthUploadRequest;
import com.webank.facelight.Request.Param;
import com.webank.facelight.callback.ErrorCallback;
import com.webank.facelight.callback.ResultCallback;
import com.webank.facelight.result.FaceError;
import com.webank.facelight.ui.FaceProtocalActivity;
import com.webank.facelight.ui.FaceVerifyActivity;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.mbank.wehttp.WeHttpClient;
import com.webank.mbank.wehttp.WeReq;
import com.webank.normal.tools.LogUtil;

import java.io.Serializable;

/**
 * The face verification SDK's state. The app's plugin sets it up and checks the input (the
 * verification's options, input data, licence, order number and identity); login then asks the
 * server, and the login listener hears onSuccess, or onError with the first failure.
 * startWbFaceVerifySdk opens the protocol page (when the server asks for consent) or the
 * verification screen; the result reaches resultListener.
 */
public final class WbCloudFaceVerifySdk {
    private static final String TAG = "WbCloudFaceVerifySdk";
    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();
    /** The application context the SDK runs in, kept from the last setup. */
    public static Context appContext;

    public InputData inputData;
    public boolean showSuccessPage;
    public boolean showFailPage;
    public String colorMode;
    public boolean videoCheck;
    public boolean videoUpload;
    /** Whether this verification may upload its video: with false the setup turns videoUpload off. */
    public boolean uploadAllowed;
    public String ytModelLoc;
    public String compareType;
    public String srcPhotoType;
    public String srcPhotoString;
    public boolean isEnableLog;
    public int retryCount;
    public int controlCount;
    /** The reflection check's light score, from the light-score config (a default until it answers). */
    public String lightScore;
    public boolean isFinished;
    public boolean userExited;
    public boolean needAuth;
    public boolean useExtendedAuth;
    public boolean requireExtendedAuth;
    public ResultCallback resultListener;
    public ErrorCallback loginListener;

    private WbCloudFaceVerifySdk() {
    }

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    public static void setAppContext(Context context) {
        appContext = context.getApplicationContext();
    }

    /** Starts a verification afresh: neither finished nor left by the user. */
    public final void resetState() {
        isFinished = false;
        userExited = false;
    }

    /** Logs in with the checked input; the login listener hears the outcome. */
    public final void login(Context context) {
        LogUtil.info(TAG, "login");
        Param.userId = inputData.openApiUserId;
        Param.nonce = inputData.openApiNonce;
        Param.sign = inputData.openApiSign;
        useExtendedAuth = "idCard".equals(compareType);
        WeHttpClient.request("api/server/login?orderNo=" + Param.orderNo).body(new AuthUploadRequest.StandardAuthParam())
                .execute(LoginResponse.class, new WeReq.Callback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailed(int errorType, int code, String message) {
                        loginError("WBFaceErrorDomainLoginNetwork", "41001", "网络异常", "code=" + code + "msg=" + message);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        LoginResponse response = (LoginResponse) result;
                        if (response == null || !"0".equals(response.code)) {
                            loginError("WBFaceErrorDomainLoginServer", response == null ? null : response.code,
                                    "登录失败", response == null ? "login response is null" : response.msg);
                            return;
                        }
                        needAuth = "1".equals(response.needAuth);
                        loginListener.onSuccess();
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    public final void startWbFaceVerifySdk(Context context, ResultCallback listener) {
        resultListener = listener;
        Intent intent = new Intent(context, needAuth ? FaceProtocalActivity.class : FaceVerifyActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The consent page, served under the SDK server's base URL. */
    public final String protocolUrl() {
        return WeHttpClient.config().baseUrl + "s/h5/protocol.html";
    }

    /** An error in the input: the login listener hears it under the parameters' domain. */
    public final void paramError(String code, String message, String detail) {
        loginError("WBFaceErrorDomainParams", code, message, detail);
    }

    private void loginError(String domain, String code, String message, String detail) {
        LogUtil.error(TAG, code + " " + detail);
        FaceError error = new FaceError();
        error.domain = domain;
        error.code = code;
        error.message = message;
        error.detail = detail;
        if (loginListener != null) {
            loginListener.onError(error);
        }
    }

    public static class LoginResponse {
        public String code;
        public String msg;
        public String needAuth;
    }

    /** The verification's input, as the app passes it in the init bundle. */
    public static class InputData implements Serializable {
        public final String userName;
        public final String idType;
        public final String idNo;
        public final String agreementNo;
        public final String clientIp;
        public final String gps;
        public final String openApiAppId;
        public final String openApiAppVersion;
        public final String openApiNonce;
        public final String openApiUserId;
        public final String openApiSign;
        public final FaceVerifyStatus.Mode verifyMode;
        public final String keyLicence;

        public InputData(String userName, String idType, String idNo, String agreementNo, String clientIp, String gps,
                String openApiAppId, String openApiAppVersion, String openApiNonce, String openApiUserId,
                String openApiSign, FaceVerifyStatus.Mode verifyMode, String keyLicence) {
            this.userName = userName;
            this.idType = idType;
            this.idNo = idNo;
            this.agreementNo = agreementNo;
            this.clientIp = clientIp;
            this.gps = gps;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }
    }
}
