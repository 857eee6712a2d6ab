/*
 * Checks the page's real-name input and, when it passes, hands it to the live-partner plugin for
 * verification. A RealNameVerifyListener relays the results back to the page.
 */
package com.velbeno.gifshow.webview;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.plugin.impl.livepartner.LivepartnerPlugin;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.webview.jsmodel.component.JsVerifyRealNameInfoParams;
import com.velbeno.utility.impl.ImplRegistry;

import java.io.Serializable;

final class VerifyRealNameInfoHandler extends WebJsHandler<JsVerifyRealNameInfoParams> {

    final WebViewJsBridge bridge;

    VerifyRealNameInfoHandler(WebViewJsBridge bridge, WebViewActivity activity) {
        super(activity);
        this.bridge = bridge;
    }

    @Override
    public final void handle(JsVerifyRealNameInfoParams param) {
        JsVerifyRealNameInfoParams jsVerifyRealNameInfoParams = param;
        // Only input data whose result field equals 1 is sent on. Null data or any other value
        // shows an error toast, and no page callback is invoked.
        if (jsVerifyRealNameInfoParams.mInputData == null || jsVerifyRealNameInfoParams.mInputData.mResult != 1) {
            ToastUtil.alert(R.string.error, new Object[0]);
        } else {
            ImplRegistry.getInstance(LivepartnerPlugin.class).verifyRealNameInfo(this.bridge.activity, jsVerifyRealNameInfoParams.mInputData, new RealNameVerifyListener(this, jsVerifyRealNameInfoParams));
        }
    }
}
