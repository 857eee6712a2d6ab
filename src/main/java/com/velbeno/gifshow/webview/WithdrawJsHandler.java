/*
 * Asks the payment service for an order of the page's type and session on the bridge's activity
 * and relays the result. An order code of 1 sends JsSuccessResult. Any other code is forwarded
 * with the order's message. An error from the stream sends code 412 with no message.
 */
package com.velbeno.gifshow.webview;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.plugin.impl.payment.PaymentManager;
import com.velbeno.gifshow.webview.jsmodel.component.JSWithdrawParams;

import java.io.Serializable;

final class WithdrawJsHandler extends WebJsHandler<JSWithdrawParams> {
  WithdrawJsHandler(WebViewJsBridge bridge, WebViewActivity activity) {
    super(activity);
    this.bridge = bridge;
  }

  private final WebViewJsBridge bridge;

  @Override public final void handle(JSWithdrawParams serializable) {
    JSWithdrawParams params = serializable;
    GifshowApplication.getPayment().requestOrder(params.mType, bridge.activity, params.mSession)
        .subscribe((PaymentManager.PaymentOrder paymentOrder) -> {
          // Only code 1 counts as success; the page receives every other order code unchanged.
          if (paymentOrder.code == 1) {
            invokeCallback(params.mCallback, new JsSuccessResult());
          } else {
            invokeCallback(params.mCallback,
                new JsErrorResult(paymentOrder.code, paymentOrder.message));
          }
        }, (Throwable t) -> {
          invokeCallback(params.mCallback, new JsErrorResult(412, null));
        });
  }
}
