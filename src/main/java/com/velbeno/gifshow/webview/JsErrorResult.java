/*
 * Immutable error payload that Gson writes under the keys "result" and "error_msg". The second
 * constructor looks up the message text from a string resource through the application context.
 */
package com.velbeno.gifshow.webview;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.GifshowApplication;

import java.io.Serializable;

public final class JsErrorResult implements Serializable {

    @SerializedName("error_msg")
    public final String mErrorMsg;
    @SerializedName("result")
    public final int mResult;

    public JsErrorResult(int result, String errorMsg) {
        mResult = result;
        mErrorMsg = errorMsg;
    }

    public JsErrorResult(int result, int errorResId) {
        this(result, GifshowApplication.getAppContext().getString(errorResId));
    }
}
