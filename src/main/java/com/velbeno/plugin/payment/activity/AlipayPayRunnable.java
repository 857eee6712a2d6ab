/*
 * Runs an Alipay payment off the main thread for ThirdPartyPaymentActivity. It gets the order
 * string either directly from the request parameters or from a parsed prepay response, blocks on
 * the SDK pay call, and posts the raw result string to the activity's resultHandler. Any exception
 * sets the activity's result to failure (2) and finishes the activity.
 */
package com.velbeno.plugin.payment.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.velbeno.gifshow.model.response.KwaiPrepayResponse;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;

final class AlipayPayRunnable implements Runnable {
    private final ThirdPartyPaymentActivity activity;
    private final String payParams;

    AlipayPayRunnable(ThirdPartyPaymentActivity activity, String payParams) {
        this.activity = activity;
        this.payParams = payParams;
    }

    @Override
    public final void run() {
        try {
            Message msg = Message.obtain();
            msg.what = 1;
            PayTask alipay = new PayTask(activity);
            // This extra decides whether payParams is already the order string or a JSON object
            // whose mOrderInfo holds it.
            if (activity.getIntent().getBooleanExtra("new_version_alipay_params", false)) {
                msg.obj = alipay.pay(payParams, true);
            } else {
                String orderInfo =
                        ApiGsonConfig.typeAdaptedGson.fromJson(payParams, KwaiPrepayResponse.class).mOrderInfo;
                msg.obj = alipay.pay(orderInfo, true);
            }
            activity.resultHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            activity.payResult = 2;
            activity.finish();
        }
    }
}
