/*
 * Turns each payment event of a fans-top payment into a result for the page. Each result is passed
 * to the handler's invokeCallback under the callback name taken from the request params. The start
 * event sends nothing.
 */
package com.velbeno.gifshow.webview;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.model.response.WalletResponse;
import com.velbeno.gifshow.payment.PaymentResultListener;
import com.velbeno.gifshow.webview.jsmodel.component.JsFansTopPayParams;
import com.velbeno.gifshow.webview.jsmodel.component.JsPayResult;
import com.velbeno.retrofit.model.KwaiException;

final class FansTopPayCallback implements PaymentResultListener {

    final FansTopPayHandler handler;
    final JsFansTopPayParams params;

    FansTopPayCallback(FansTopPayHandler handler, JsFansTopPayParams jsFansTopPayParams) {
        this.handler = handler;
        this.params = jsFansTopPayParams;
    }

    @Override
    public final int getPayType() {
        // Fixed pay type value 2, read by the payment code; the voucher flow returns 4 instead.
        return 2;
    }

    @Override
    public final boolean isCancellable() {
        // Returns false, so this payment declares itself not cancellable, unlike the voucher flow.
        return false;
    }

    @Override
    public final void onPaymentStart() {
    }

    @Override
    public final void onPaymentError(String payId, Throwable throwable) {
        JsErrorResult jsErrorResult;
        // A server exception keeps its own error code and message. Any other throwable is reported
        // as code 412 with the network-unavailable string resource.
        if (throwable instanceof KwaiException) {
            jsErrorResult = new JsErrorResult(((KwaiException) throwable).getErrorCode(), throwable.getMessage());
        } else {
            jsErrorResult = new JsErrorResult(412, R.string.network_unavailable);
        }
        this.handler.invokeCallback(this.params.mCallback, jsErrorResult);
    }

    @Override
    public final void onPaymentCancel() {
        // Cancellation is still sent as an error result, with code 0 and the user-canceled string.
        this.handler.invokeCallback(this.params.mCallback, new JsErrorResult(0, R.string.user_canceled));
    }

    @Override
    public final void onPaymentSuccess(String payId, WalletResponse walletResponse) {
        JsPayResult.Builder builder = new JsPayResult.Builder();
        builder.payId = payId;
        // The provider is sent as its enum ordinal, so reordering the PayProvider constants
        // changes the number the page receives.
        builder.provider = this.params.mProvider.ordinal();
        this.handler.invokeCallback(this.params.mCallback, new JsPayResult(builder));
    }
}
