/*
 * Error consumer for the Alipay gift reward chain. It dismisses the handler's current progress
 * dialog, then passes the error to the listener, when there is one, with a null order id.
 */
package com.velbeno.plugin.payment.prepay;

import com.velbeno.gifshow.payment.PaymentResultListener;

import io.reactivex.functions.Consumer;

final
class RewardErrorConsumer
implements Consumer
{
    private final AlipayPrepayHandler handler;
    private final PaymentResultListener callback;
    
    RewardErrorConsumer(AlipayPrepayHandler alipayPrepayHandler, PaymentResultListener paymentResultListener)
    {
        this.handler = alipayPrepayHandler;
        this.callback = paymentResultListener;
    }
    
    @Override
    public final void accept(Object throwable)
    {
        AlipayPrepayHandler alipayPrepayHandler = this.handler;
        PaymentResultListener paymentResultListener = this.callback;
        Throwable throwable2 = (Throwable)throwable;
        // Dismissal comes first, so the dialog is gone even with no listener.
        alipayPrepayHandler.progress.dismiss();
        if (paymentResultListener != null) {
            this.callback.onPaymentError(null, throwable2);
        }
    }
}
