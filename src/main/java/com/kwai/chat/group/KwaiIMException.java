/*
 * Wraps an ImResponse as an IOException, copying its error code and message so getMessage reports
 * the response text; the response itself is transient, so Java serialization skips it.
 */
package com.kwai.chat.group;

import com.kwai.chat.messagesdk.sdk.response.ImResponse;

import java.io.IOException;

/**
 * Api错误
 */
public class KwaiIMException extends IOException {

    public final int mErrorCode;
    public final String mErrorMessage;
    public final transient ImResponse<?> mResponse;

    public KwaiIMException(ImResponse<?> response) {
        this.mResponse = response;
        this.mErrorCode = response.errorCode;
        this.mErrorMessage = response.errorMessage;
    }

    @Override
    public String getMessage() {
        return mErrorMessage;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
