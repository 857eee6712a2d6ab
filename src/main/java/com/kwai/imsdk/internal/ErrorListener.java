package com.kwai.imsdk.internal;

import com.kwai.chat.components.mylogger.MyLog;

/**
 * Set on the message SDK by InitTask: logs each error the SDK reports.
 */
public final class ErrorListener implements com.kwai.chat.sdk.client.ErrorListener {
    final ImCore imCore;

    public ErrorListener(ImCore imCore) {
        this.imCore = imCore;
    }

    @Override
    public final void onError(String errorMsg, int errorCode) {
        MyLog.error("imsdk", "error " + errorCode + ": " + errorMsg);
    }
}
