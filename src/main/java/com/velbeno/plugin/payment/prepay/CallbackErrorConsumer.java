/*
 * Terminal error consumer that only forwards a failed request's throwable to the listener's
 * onPaymentError with a null order id. It touches no progress UI, and a null listener makes it a
 * no-op.
 */
package com.velbeno.plugin.payment.prepay;

import com.velbeno.gifshow.payment.PaymentResultListener;

import io.reactivex.functions.Consumer;

final class CallbackErrorConsumer implements Consumer {
    private final PaymentResultListener callback;

    CallbackErrorConsumer(PaymentResultListener paymentResultListener) {
        this.callback = paymentResultListener;
    }

    @Override
    public final void accept(Object obj) {
        PaymentResultListener paymentResultListener = this.callback;
        Throwable th = (Throwable) obj;
        if (paymentResultListener != null) {
            paymentResultListener.onPaymentError(null, th);
        }
    }
}
