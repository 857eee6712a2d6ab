package com.velbeno.gifshow.webview;

import com.velbeno.gifshow.model.response.PaymentConfigResponse;
import com.velbeno.gifshow.plugin.impl.payment.PaymentPlugin;
import com.velbeno.gifshow.webview.jsmodel.component.JsVoucherPayParams;
import com.velbeno.utility.impl.ImplRegistry;

import java.io.Serializable;

final class VoucherPayHandler extends WebJsHandler {

    final WebViewJsBridge bridge;

    VoucherPayHandler(WebViewJsBridge bridge, WebViewActivity activity) {
        this.bridge = bridge;
        super(activity);
    }

    @Override
    public final void handle(Serializable param) {
        JsVoucherPayParams params = (JsVoucherPayParams) param;
        if (params.mProvider == PaymentConfigResponse.PayProvider.WECHAT) {
            this.bridge.activity.needRefreshOnResume = true;
        }
        ((PaymentPlugin) ImplRegistry.getInstance(PaymentPlugin.class)).createPay(this.bridge.activity, params.mProvider).payVoucher(params.mKsCoin, params.mAmountFen, params.mKsCouponId, new VoucherPayCallback(this, params));
    }
}
