/*
 * RxJava error consumer for an Alipay prepay chain. It closes the AlipayPrepayHandler's progress
 * indicator, then passes the throwable to the listener as onPaymentError with no order id. When
 * the listener is null, only the dismissal happens.
 */
package com.velbeno.plugin.payment.prepay;

import com.velbeno.gifshow.payment.PaymentResultListener;

import io.reactivex.functions.Consumer;

final class AlipayPrepayErrorHandler implements Consumer {
    private final PaymentResultListener callback;
    private final AlipayPrepayHandler provider;

    AlipayPrepayErrorHandler(AlipayPrepayHandler alipayPrepayHandler, PaymentResultListener paymentResultListener) {
        this.provider = alipayPrepayHandler;
        this.callback = paymentResultListener;
    }

    @Override
    public final void accept(Object obj) {
        AlipayPrepayHandler alipayPrepayHandler = this.provider;
        PaymentResultListener paymentResultListener = this.callback;
        Throwable th = (Throwable) obj;
        alipayPrepayHandler.progress.dismiss();
        if (paymentResultListener != null) {
            paymentResultListener.onPaymentError(null, th);
        }
    }
}
