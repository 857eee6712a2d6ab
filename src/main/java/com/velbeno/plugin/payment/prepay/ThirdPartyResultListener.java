/*
 * Activity-result callback registered when the gateway reports a pending payment and
 * ThirdPartyPaymentActivity is opened. It keeps the handler, payment callback and prepay response,
 * and hands the result code and data, which may be null, to handleThirdPartyResult. The request
 * code is ignored.
 */
package com.velbeno.plugin.payment.prepay;

import android.content.Intent;

import com.velbeno.gifshow.model.response.KwaiPrepayResponse;
import com.velbeno.gifshow.payment.PaymentResultListener;
import com.velbeno.page.router.ActivityResultCallback;

final
class ThirdPartyResultListener
implements ActivityResultCallback
{
    private final BasePayHandler handler;
    private final PaymentResultListener callback;
    private final KwaiPrepayResponse response;
    
    ThirdPartyResultListener(BasePayHandler basePayHandler, PaymentResultListener paymentResultListener, KwaiPrepayResponse kwaiPrepayResponse)
    {
        this.handler = basePayHandler;
        this.callback = paymentResultListener;
        this.response = kwaiPrepayResponse;
    }
    
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        this.handler.handleThirdPartyResult(this.callback, this.response, resultCode, data);
    }
}
