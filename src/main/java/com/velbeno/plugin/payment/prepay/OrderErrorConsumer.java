/*
 * RxJava error consumer that reports the throwable to the given listener with a null order id.
 * With no listener it does nothing, and it closes no dialog.
 */
package com.velbeno.plugin.payment.prepay;

import com.velbeno.gifshow.payment.PaymentResultListener;

import io.reactivex.functions.Consumer;

final
class OrderErrorConsumer
implements Consumer
{
    private final PaymentResultListener callback;
    
    OrderErrorConsumer(PaymentResultListener paymentResultListener)
    {
        this.callback = paymentResultListener;
    }
    
    @Override
    public final void accept(Object throwable)
    {
        PaymentResultListener paymentResultListener = this.callback;
        Throwable throwable2 = (Throwable)throwable;
        if (paymentResultListener != null) {
            this.callback.onPaymentError(null, throwable2);
        }
    }
}
