/*
 * Starts a voucher payment from page params through the payment plugin, passing the coin amount,
 * the amount in fen and the coupon id. A VoucherPayCallback reports the result.
 */
package com.velbeno.gifshow.webview;

import com.velbeno.gifshow.model.response.PaymentConfigResponse;
import com.velbeno.gifshow.plugin.impl.payment.PaymentPlugin;
import com.velbeno.gifshow.webview.jsmodel.component.JsVoucherPayParams;
import com.velbeno.utility.impl.ImplRegistry;

import java.io.Serializable;

final class VoucherPayHandler extends WebJsHandler<JsVoucherPayParams> {

    final WebViewJsBridge bridge;

    VoucherPayHandler(WebViewJsBridge bridge, WebViewActivity activity) {
        super(activity);
        this.bridge = bridge;
    }

    @Override
    public final void handle(JsVoucherPayParams param) {
        JsVoucherPayParams params = param;
        // Only the WECHAT provider sets needRefreshOnResume before paying. The callback sets it
        // back to false on success, error or cancel.
        if (params.mProvider == PaymentConfigResponse.PayProvider.WECHAT) {
            this.bridge.activity.needRefreshOnResume = true;
        }
        ImplRegistry.getInstance(PaymentPlugin.class).createPay(this.bridge.activity, params.mProvider).pay(params.mKsCoin, params.mAmountFen, params.mKsCouponId, new VoucherPayCallback(this, params));
    }
}
