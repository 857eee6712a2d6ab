/*
 * Receives the result of the WeChat sign-in activity started by WechatBindStrategy.bind and
 * completes its PublishSubject. It either forwards the bind request's stream into the subject or
 * emits a single order and completes.
 */
package com.velbeno.plugin.payment.bind;

import android.content.Intent;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.model.response.PaymentConfigResponse;
import com.velbeno.gifshow.plugin.impl.payment.PaymentManager.PaymentOrder;
import com.velbeno.page.router.ActivityResultCallback;
import com.velbeno.plugin.payment.bindphone.PaymentLogger;

import io.reactivex.subjects.PublishSubject;

final class WechatLoginCallback implements ActivityResultCallback {
    private final WechatBindStrategy bindStrategy;
    private final PublishSubject resultSubject;
    private final GifshowActivity activity;
    private final String session;

    WechatLoginCallback(WechatBindStrategy wechatBindStrategy, PublishSubject publishSubject, GifshowActivity gifshowActivity, String session) {
        this.bindStrategy = wechatBindStrategy;
        this.resultSubject = publishSubject;
        this.activity = gifshowActivity;
        this.session = session;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        WechatBindStrategy wechatBindStrategy = this.bindStrategy;
        PublishSubject publishSubject = this.resultSubject;
        GifshowActivity gifshowActivity = this.activity;
        String sessionId = this.session;
        // 4369 is the request code used when starting the WeChat login.
        if (requestCode != 4369) {
            // An unexpected request code is not treated as a bind failure: it emits an order with
            // an empty message and completes.
            publishSubject.onNext(PaymentOrder.ofMessage(""));
            publishSubject.onComplete();
        } else if (GifshowApplication.currentUser.isWechatLogined()) {
            // The bind runs only when the user is now logged in to WeChat; subscribing the subject
            // forwards the order, error or completion to the caller of bind.
            wechatBindStrategy.bindWithSession(gifshowActivity, sessionId).subscribe(publishSubject);
        } else {
            PaymentLogger.logBindProvider(PaymentConfigResponse.PayProvider.WECHAT);
            // resultCode 0 is Activity.RESULT_CANCELED, so a cancelled sign-in gives code 0, and
            // any other result without a WeChat login, such as RESULT_OK, gives 512.
            int i = resultCode == 0 ? 0 : 512;
            PaymentOrder paymentOrder = new PaymentOrder();
            paymentOrder.code = i;
            paymentOrder.message = gifshowActivity.getString(R.string.bind_wechat_failure);
            publishSubject.onNext(paymentOrder);
            publishSubject.onComplete();
        }
    }
}
