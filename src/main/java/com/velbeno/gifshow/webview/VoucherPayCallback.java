/*
 * Reports a voucher payment's outcome to the page callback. After the error, cancel or success
 * result, it also sets the activity's needRefreshOnResume flag to false; VoucherPayHandler sets
 * that flag for WECHAT payments.
 */
package com.velbeno.gifshow.webview;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.model.response.WalletResponse;
import com.velbeno.gifshow.payment.PaymentResultListener;
import com.velbeno.gifshow.webview.jsmodel.component.JsPayResult;
import com.velbeno.gifshow.webview.jsmodel.component.JsVoucherPayParams;
import com.velbeno.retrofit.model.KwaiException;

final class VoucherPayCallback implements PaymentResultListener {

    final VoucherPayHandler handler;
    final JsVoucherPayParams params;

    VoucherPayCallback(VoucherPayHandler handler, JsVoucherPayParams jsVoucherPayParams) {
        this.handler = handler;
        this.params = jsVoucherPayParams;
    }

    @Override
    public final int getPayType() {
        // Fixed pay type value 4; the fans-top callback returns 2.
        return 4;
    }

    @Override
    public final boolean isCancellable() {
        // Returns true, so this payment declares itself cancellable, unlike the fans-top flow.
        return true;
    }

    @Override
    public final void onPaymentStart() {
    }

    @Override
    public final void onPaymentError(String payId, Throwable throwable) {
        JsErrorResult jsErrorResult;
        // A server exception keeps its code and message. Any other failure reports code 412 with
        // the network-unavailable string.
        if (throwable instanceof KwaiException) {
            jsErrorResult = new JsErrorResult(((KwaiException) throwable).getErrorCode(), throwable.getMessage());
        } else {
            jsErrorResult = new JsErrorResult(412, R.string.network_unavailable);
        }
        this.handler.invokeCallback(this.params.mCallback, jsErrorResult);
        // The flag is reset after the result is delivered, as on the cancel and success paths.
        this.handler.bridge.activity.needRefreshOnResume = false;
    }

    @Override
    public final void onPaymentCancel() {
        this.handler.invokeCallback(this.params.mCallback, new JsErrorResult(0, R.string.user_canceled));
        this.handler.bridge.activity.needRefreshOnResume = false;
    }

    @Override
    public final void onPaymentSuccess(String payId, WalletResponse walletResponse) {
        JsPayResult.Builder builder = new JsPayResult.Builder();
        builder.payId = payId;
        // The provider goes out as its enum ordinal, as in the fans-top flow.
        builder.provider = this.params.mProvider.ordinal();
        this.handler.invokeCallback(this.params.mCallback, new JsPayResult(builder));
        this.handler.bridge.activity.needRefreshOnResume = false;
    }
}
