/*
 * Activity-result callback that startGatewayPay registers with the gateway screen. It keeps that
 * call's handler, payment callback, prepay response and activity, and hands the result code and
 * data to handleGatewayResult. The request code is not used.
 */
package com.velbeno.plugin.payment.prepay;

import android.content.Intent;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.model.response.KwaiPrepayResponse;
import com.velbeno.gifshow.payment.PaymentResultListener;
import com.velbeno.page.router.ActivityResultCallback;

final
class GatewayResultListener
implements ActivityResultCallback
{
    private final BasePayHandler handler;
    private final PaymentResultListener callback;
    private final KwaiPrepayResponse response;
    private final GifshowActivity activity;
    
    GatewayResultListener(BasePayHandler basePayHandler, PaymentResultListener paymentResultListener, KwaiPrepayResponse kwaiPrepayResponse, GifshowActivity gifshowActivity)
    {
        this.handler = basePayHandler;
        this.callback = paymentResultListener;
        this.response = kwaiPrepayResponse;
        this.activity = gifshowActivity;
    }
    
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The stored response supplies the order id for the success and error reports.
        this.handler.handleGatewayResult(this.callback, this.response, this.activity, resultCode, data);
    }
}
