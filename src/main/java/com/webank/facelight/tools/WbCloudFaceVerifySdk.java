package com.webank.facelight.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.youtufacelive.tools.YTUtils;
import com.tencent.youtulivecheck.YoutuLiveCheck;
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
 * The face verification SDK's entry. initSdk checks the input in order (input data, app id, app
 * version, licence key and the liveness engine's acceptance of it, order number, then the identity
 * the compare type needs) and logs in; the login listener hears onSuccess, or onError with the
 * first failure. startWbFaceVerifySdk then opens the protocol page (when the server asks for
 * consent) or the verification screen; the result reaches resultListener.
 */
public final class WbCloudFaceVerifySdk {
    private static final String TAG = "WbCloudFaceVerifySdk";
    public static final String INPUT_DATA = "inputData";
    public static final String SHOW_SUCCESS_PAGE = "showSuccessPage";
    public static final String SHOW_FAIL_PAGE = "showFailPage";
    public static final String COLOR_MODE = "colorMode";
    public static final String VIDEO_UPLOAD = "videoUpload";
    public static final String COMPARE_TYPE = "compareType";
    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();

    public InputData inputData;
    public boolean showSuccessPage;
    public boolean showFailPage;
    public String colorMode;
    public boolean videoUpload;
    public String compareType;
    public int retryCount;
    public boolean isFinished;
    public boolean userExited;
    public boolean needAuth;
    public boolean useExtendedAuth;
    public boolean requireExtendedAuth;
    public ResultCallback resultListener;
    private ErrorCallback mLoginListener;

    private WbCloudFaceVerifySdk() {
    }

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    public final void initSdk(Context context, Bundle bundle, ErrorCallback loginListener) {
        LogUtil.info(TAG, "init");
        mLoginListener = loginListener;
        inputData = (InputData) bundle.getSerializable(INPUT_DATA);
        showSuccessPage = bundle.getBoolean(SHOW_SUCCESS_PAGE, true);
        showFailPage = bundle.getBoolean(SHOW_FAIL_PAGE, true);
        colorMode = bundle.getString(COLOR_MODE, "black");
        videoUpload = bundle.getBoolean(VIDEO_UPLOAD, true);
        compareType = bundle.getString(COMPARE_TYPE, "idCard");
        retryCount = 0;
        isFinished = false;
        userExited = false;
        if (inputData == null) {
            paramError("11000", "传入参数为空", "传入InputData对象为空");
            return;
        }
        if (TextUtils.isEmpty(inputData.openApiAppId)) {
            paramError("11000", "传入参数为空", "传入openApiAppId为空");
            return;
        }
        if (TextUtils.isEmpty(inputData.openApiAppVersion)) {
            paramError("11000", "传入参数为空", "传入openApiAppVersion为空");
            return;
        }
        if (TextUtils.isEmpty(inputData.keyLicence)) {
            paramError("11000", "传入参数为空", "传入keyLicence为空");
            return;
        }
        if (YoutuLiveCheck.initLicenceStr(context, inputData.keyLicence) != 0) {
            LogUtil.error(TAG, "keyLicence is not valid!");
            paramError("11001", "传入keyLicence不可用", "传入keyLicence不可用");
            return;
        }
        YTUtils.setAppVersion("v2.1.42");
        if (TextUtils.isEmpty(inputData.agreementNo)) {
            paramError("11000", "传入参数为空", "传入agreementNo为空");
            return;
        }
        if (inputData.agreementNo.length() > 32) {
            paramError("11006", "订单号异常", "订单号不能为0或者超过32位");
            return;
        }
        if ("idCard".equals(compareType)) {
            if (TextUtils.isEmpty(inputData.userName)) {
                paramError("11000", "传入参数为空", "传入userName为空");
                return;
            }
            if (TextUtils.isEmpty(inputData.idType)) {
                paramError("11000", "传入参数为空", "传入idType为空");
                return;
            }
            if (TextUtils.isEmpty(inputData.idNo)) {
                paramError("11000", "传入参数为空", "传入idNo为空");
                return;
            }
        }
        Param.appId = inputData.openApiAppId;
        Param.appVersion = inputData.openApiAppVersion;
        Param.orderNo = inputData.agreementNo;
        Param.userName = inputData.userName;
        Param.idType = inputData.idType;
        Param.idNo = inputData.idNo == null ? null : inputData.idNo.replace('x', 'X');
        Param.userId = inputData.openApiUserId;
        Param.nonce = inputData.openApiNonce;
        Param.sign = inputData.openApiSign;
        useExtendedAuth = "idCard".equals(compareType);
        requireExtendedAuth = !TextUtils.isEmpty(inputData.userName);
        login();
    }

    private void login() {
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
                        mLoginListener.onSuccess();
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
        return WeHttpClient.baseUrl + "s/h5/protocol.html";
    }

    private void paramError(String code, String message, String detail) {
        loginError("WBFaceErrorDomainParams", code, message, detail);
    }

    private void loginError(String domain, String code, String message, String detail) {
        LogUtil.error(TAG, code + " " + detail);
        FaceError error = new FaceError();
        error.domain = domain;
        error.code = code;
        error.message = message;
        error.detail = detail;
        if (mLoginListener != null) {
            mLoginListener.onError(error);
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
