/*
 * Bridges the protocol web page to native code. Console output from the page goes to the log, and
 * a JavaScript prompt whose text reduces to action:agree triggers the auth upload and moves on to
 * face verification. The held activity supplies the SDK flags that choose the request body, the
 * owner of the upload callback, and the context for navigation. Confirm dialogs keep the default
 * behaviour, while every prompt is answered without showing a dialog.
 */
package com.webank.facelight.ui.protocol;

import android.annotation.TargetApi;
import android.content.Intent;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.webank.facelight.Request.AuthUploadRequest;
import com.webank.facelight.ui.FaceProtocalActivity;
import com.webank.facelight.ui.FaceVerifyActivity;
import com.webank.facelight.ui.UploadCallback;
import com.webank.mbank.wehttp.WeHttpClient;
import com.webank.normal.tools.LogUtil;

public final class ProtocolWebChromeClient extends WebChromeClient {

    private FaceProtocalActivity activity;

    public ProtocolWebChromeClient(FaceProtocalActivity faceProtocalActivity) {
        activity = faceProtocalActivity;
    }

    @TargetApi(8)
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Messages with null text are not logged, but the default handling below still runs for
        // every message.
        if (consoleMessage.message() != null) {
            LogUtil.info("FaceWebChromeClient",
                    String.format("%s: Line %d : %s", consoleMessage.sourceId(),
                            consoleMessage.lineNumber(), consoleMessage.message()));
        }
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onJsConfirm(WebView webview, String url, String message, JsResult result) {
        return super.onJsConfirm(webview, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        LogUtil.info("FaceWebChromeClient", "plugin onJsPrompt called:" + message);
        if (message != null) {
            // Braces and double quotes are stripped. For example, {"action":"agree"} becomes
            // action:agree, and the substring after action: is agree. A space after the colon
            // would leave " agree", which does not match.
            String jsonStr = message.replaceAll("\\{", "").replaceAll("\\}", "").replaceAll("\"", "");
            LogUtil.info("FaceWebChromeClient", "jsonStr=" + jsonStr);
            if (jsonStr.startsWith("action:")) {
                LogUtil.info("FaceWebChromeClient", "jsonStr action right");
                String action = jsonStr.substring("action:".length());
                if (action.equals("agree")) {
                    LogUtil.info("FaceWebChromeClient", "user agreed protocal!");
                    FaceProtocalActivity protocalActivity = activity;
                    LogUtil.info("FaceProtocalActivity", "uploadAuthInfo");
                    // If either flag is true, the extended param is used; only when both are false
                    // is the standard one sent.
                    boolean useExtendedAuth = protocalActivity.verifySdk.useExtendedAuth;
                    boolean requireExtendedAuth = protocalActivity.verifySdk.requireExtendedAuth;
                    UploadCallback callback = new UploadCallback(protocalActivity);
                    // The request body type depends on the activity's auth settings
                    if (!useExtendedAuth && !requireExtendedAuth) {
                        AuthUploadRequest.StandardAuthParam param = new AuthUploadRequest.StandardAuthParam();
                        // The query string carries the param's orderNo as Tag_orderNo, and the
                        // parsed AuthUploadResponse is handed to the callback built on the
                        // activity.
                        WeHttpClient.request("api/auth/upload?version=1.0.0&Tag_orderNo=" + param.orderNo).body(param)
                                .execute(AuthUploadRequest.AuthUploadResponse.class, callback);
                    } else {
                        AuthUploadRequest.ExtendedAuthParam param = new AuthUploadRequest.ExtendedAuthParam();
                        WeHttpClient.request("api/auth/upload?version=1.0.0&Tag_orderNo=" + param.orderNo).body(param)
                                .execute(AuthUploadRequest.AuthUploadResponse.class, callback);
                    }
                    LogUtil.info("FaceProtocalActivity", "start go to FaceVerify from AuthPage!");
                    // FaceVerifyActivity is started before finish() is called, so the protocol
                    // page is not left in the back stack to return to.
                    Intent intent = new Intent();
                    intent.setClass(protocalActivity.getApplicationContext(), FaceVerifyActivity.class);
                    protocalActivity.startActivity(intent);
                    protocalActivity.finish();
                }

            }
        }
        // Every prompt is confirmed with an empty string, whether or not it matched. Returning
        // true tells the WebView the prompt was handled, so no dialog appears.
        result.confirm("");
        return true;
    }

}
