/*
 * Handles failures of an Alipay prepay request in an RxJava chain. It dismisses the handler's
 * progress indicator first, then reports the throwable to the payment listener with a null order
 * id. A null listener is allowed, and then only the progress is dismissed.
 */
package com.velbeno.plugin.payment.prepay;

import com.velbeno.gifshow.payment.PaymentResultListener;

import io.reactivex.functions.Consumer;

final class AlipayPrepayErrorConsumer implements Consumer {
    private final PaymentResultListener callback;
    private final AlipayPrepayHandler provider;

    AlipayPrepayErrorConsumer(AlipayPrepayHandler alipayPrepayHandler, PaymentResultListener paymentResultListener) {
        this.provider = alipayPrepayHandler;
        this.callback = paymentResultListener;
    }

    @Override
    public final void accept(Object obj) {
        AlipayPrepayHandler alipayPrepayHandler = this.provider;
        PaymentResultListener paymentResultListener = this.callback;
        Throwable th = (Throwable) obj;
        // The handler's progress must be non-null here; it is dismissed before the listener runs,
        // so error dialogs shown by the listener are not covered by it.
        alipayPrepayHandler.progress.dismiss();
        if (paymentResultListener != null) {
            paymentResultListener.onPaymentError(null, th);
        }
    }
}
