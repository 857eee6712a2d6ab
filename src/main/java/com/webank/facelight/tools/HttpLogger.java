package com.webank.facelight.tools;

import com.webank.mbank.wehttp.WeLog;
import com.webank.normal.tools.LogUtil;

/**
 * Writes the SDK's HTTP log lines to the SDK's log, while the verification has its log enabled.
 */
public final class HttpLogger implements WeLog.Logger {
    private final WbCloudFaceVerifySdk sdk;

    public HttpLogger(WbCloudFaceVerifySdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public final void log(String message) {
        if (sdk.isEnableLog) {
            LogUtil.debug("WeHttp", message);
        }
    }
}
