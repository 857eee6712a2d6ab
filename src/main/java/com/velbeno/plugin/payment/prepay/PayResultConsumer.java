/*
 * Success consumer for the confirmPay call in queryOrder. It passes the WalletResponse to the
 * listener's onPaymentSuccess, then dismisses the progress dialog.
 */
package com.velbeno.plugin.payment.prepay;

import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.model.response.WalletResponse;
import com.velbeno.gifshow.payment.PaymentResultListener;

import io.reactivex.functions.Consumer;

final
class PayResultConsumer
implements Consumer
{
    private final PaymentResultListener callback;
    private final String provider;
    private final ProgressFragment progress;
    
    PayResultConsumer(PaymentResultListener paymentResultListener, String string, ProgressFragment progressFragment)
    {
        this.callback = paymentResultListener;
        // queryOrder passes the order id here, so onPaymentSuccess receives the order id despite
        // this field's name.
        this.provider = string;
        this.progress = progressFragment;
    }
    
    @Override
    public final void accept(Object walletResponse)
    {
        PaymentResultListener paymentResultListener = this.callback;
        String string = this.provider;
        ProgressFragment progressFragment = this.progress;
        WalletResponse walletResponse2 = (WalletResponse)walletResponse;
        if (paymentResultListener != null) {
            this.callback.onPaymentSuccess(string, walletResponse2);
        }
        // The dialog is closed even with no listener, and only after onPaymentSuccess returns.
        progressFragment.dismiss();
    }
}
