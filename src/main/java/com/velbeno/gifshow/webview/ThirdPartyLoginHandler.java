/*
 * Starts a third-party login for the platform the page names, or reports at once why it cannot.
 * The name is mapped to a platform id, and a platform object is created for the activity. A usable
 * platform gets login with a ThirdPartyLoginCallback.
 */
package com.velbeno.gifshow.webview;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.account.LoginPlatforms;
import com.velbeno.gifshow.account.platform.AccountPlatform;
import com.velbeno.gifshow.webview.jsmodel.component.JsThirdPartyLoginParams;

import java.io.Serializable;

final class ThirdPartyLoginHandler extends WebJsHandler<JsThirdPartyLoginParams> {

    final WebViewJsBridge bridge;

    ThirdPartyLoginHandler(WebViewJsBridge bridge, WebViewActivity activity) {
        super(activity);
        this.bridge = bridge;
    }

    @Override
    public final void handle(JsThirdPartyLoginParams param) {
        JsErrorResult result;
        JsThirdPartyLoginParams params = param;
        AccountPlatform platform = LoginPlatforms.createPlatform(LoginPlatforms.getPlatformIdByName(params.mPlatform), this.bridge.activity);
        // With no platform, the result is code 413 with the verify-error text. An unavailable
        // platform gives code 414 with an install tip that includes its display name. Either way,
        // the callback runs once and login is not started.
        if (platform == null || !platform.isAvailable()) {
            if (platform != null) {
                result = new JsErrorResult(414, GifshowApplication.getAppContext().getString(R.string.third_party_binding_install_tip, new Object[]{platform.getDisplayName()}));
            } else {
                result = new JsErrorResult(413, this.bridge.activity.getString(R.string.verify_error));
            }
            invokeCallback(params.mCallback, result);
            return;
        }
        platform.login(this.bridge.activity, new ThirdPartyLoginCallback(this, params, platform));
    }
}
