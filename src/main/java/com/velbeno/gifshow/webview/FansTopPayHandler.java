/*
 * Handles the page's fans-top payment request. It looks up the payment plugin, creates a pay
 * object for the requested provider on the bridge's activity, and starts a fans-top payment. A
 * FansTopPayCallback reports the outcome back.
 */
package com.velbeno.gifshow.webview;

import com.velbeno.gifshow.plugin.impl.payment.PaymentPlugin;
import com.velbeno.gifshow.webview.jsmodel.component.JsFansTopPayParams;
import com.velbeno.utility.impl.ImplRegistry;

import java.io.Serializable;

final class FansTopPayHandler extends WebJsHandler<JsFansTopPayParams> {

    final WebViewJsBridge bridge;

    FansTopPayHandler(WebViewJsBridge bridge, WebViewActivity activity) {
        super(activity);
        this.bridge = bridge;
    }

    @Override
    public final void handle(JsFansTopPayParams param) {
        JsFansTopPayParams params = param;
        PaymentPlugin plugin = ImplRegistry.getInstance(PaymentPlugin.class);
        // The three amounts are passed separately, in fen, for follow, explore and nearby,
        // together with the tracking data from the page.
        plugin.createPay(this.bridge.activity, params.mProvider).payFansTop(params.mPhotoId, params.mFollowAmountFen, params.mExploreAmountFen, params.mNearbyAmountFen, params.mTrackingData, new FansTopPayCallback(this, params));
    }
}
