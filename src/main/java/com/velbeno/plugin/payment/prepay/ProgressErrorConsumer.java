/*
 * Error consumer for requests that show a progress fragment. It dismisses that fragment, then
 * reports the throwable to the listener's onPaymentError with a null order id. The fragment must
 * be non-null, while a null listener only skips the report.
 */
package com.velbeno.plugin.payment.prepay;

import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.payment.PaymentResultListener;

import io.reactivex.functions.Consumer;

final class ProgressErrorConsumer implements Consumer {
    private final PaymentResultListener callback;
    private final ProgressFragment fragment;

    ProgressErrorConsumer(ProgressFragment progressFragment, PaymentResultListener paymentResultListener) {
        this.fragment = progressFragment;
        this.callback = paymentResultListener;
    }

    @Override
    public final void accept(Object obj) {
        ProgressFragment progressFragment = this.fragment;
        PaymentResultListener paymentResultListener = this.callback;
        Throwable th = (Throwable) obj;
        // Dismissing first ensures the progress indicator is gone before any error dialog the
        // listener may show.
        progressFragment.dismiss();
        if (paymentResultListener != null) {
            paymentResultListener.onPaymentError(null, th);
        }
    }
}
