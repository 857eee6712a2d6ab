/*
 * Binds an Alipay account for payments. bind fetches auth info from the pay service, runs the
 * Alipay SDK authorization on the ASYNC scheduler, and then switches back to the main thread to
 * check the result. A successful authorization goes to bindWithAuthResult. That method shows a
 * progress dialog, builds a JSON bind parameter, converts it through PaymentManager.queryOrder and
 * posts the resulting map, with the session added, to alipayBind. Every path emits a PaymentOrder,
 * and errors from the bind request end as an order with an empty message.
 */
package com.velbeno.plugin.payment.bind;

import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.kuaishou.common.encryption.model.AlipayBindParam;
import com.kwai.android.gzone.R;
import com.kwai.async.AsyncSchedulers;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.model.response.AuthInfoResponse;
import com.velbeno.gifshow.model.response.PaymentConfigResponse;
import com.velbeno.gifshow.plugin.impl.payment.PaymentManager.PaymentOrder;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.plugin.payment.AlipayAuthResult;
import com.velbeno.plugin.payment.PaymentManager;
import com.velbeno.plugin.payment.bindphone.PaymentLogger;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.retrofit.model.ActionResponse;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

import java.util.Map;

public final class AlipayBindStrategy extends BindStrategy {
    @Override
    public final Observable<PaymentOrder> bind(final GifshowActivity gifshowActivity, final String session) {
        // The next step casts to AuthInfoResponse, so ResponseMapper must yield one;
        // observeOn(ASYNC) keeps the synchronous authV2 call off the main thread.
        return GifshowApplication.getPayService().alipayAuthInfo().map(new ResponseMapper()).observeOn(AsyncSchedulers.ASYNC).map(new Function() {
            @Override
            public final Object apply(Object response) {
                Map authResult = new AuthTask(gifshowActivity).authV2(((AuthInfoResponse) response).mAuthInfo, true);
                return new AlipayAuthResult(authResult);
            }
        }).observeOn(AsyncSchedulers.MAIN).flatMap(new Function() {
            @Override
            public final Object apply(Object result) {
                // Runs on the main thread, which bindWithAuthResult needs for its progress dialog.
                Observable observable;
                AlipayAuthResult alipayAuthResult = (AlipayAuthResult) result;
                // Only resultStatus "9000" together with resultCode "200" counts as success; any
                // other value, including null, takes the failure branch.
                if ((TextUtils.equals(alipayAuthResult.resultStatus, "9000")) && (TextUtils.equals(alipayAuthResult.resultCode, "200"))) {
                    // The doOnError handlers in bindWithAuthResult see the error first; this step
                    // then replaces it with an empty-message order, so the stream completes
                    // normally.
                    observable = AlipayBindStrategy.this.bindWithAuthResult(gifshowActivity, alipayAuthResult, session).onErrorReturn(new Function() {
                        @Override
                        public final Object apply(Object error) {
                            return PaymentOrder.ofMessage("");
                        }
                    });
                } else {
                    // Authorization failed: logs the provider and emits code 512 with the Alipay
                    // failure text, without calling the bind endpoint.
                    PaymentLogger.logBindProvider(PaymentConfigResponse.PayProvider.ALIPAY);
                    PaymentOrder paymentOrder = new PaymentOrder();
                    paymentOrder.code = 512;
                    paymentOrder.message = gifshowActivity.getString(R.string.bind_alipay_failure);
                    observable = Observable.just(paymentOrder);
                }
                return observable;
            }
        });
    }

    /**
     * Shows the non-cancelable progress dialog at once, before anything subscribes, so it must be
     * called on the main thread; doFinally dismisses it.
     */
    final Observable<PaymentOrder> bindWithAuthResult(final GifshowActivity activity, AlipayAuthResult alipayAuthResult, final String session) {
        final ProgressFragment progressFragment = new ProgressFragment();
        progressFragment.setCancelable(false);
        progressFragment.setTitle(activity.getString(R.string.model_loading));
        progressFragment.show(activity.getSupportFragmentManager(), "runner");
        AlipayBindParam.Builder builder = AlipayBindParam.newBuilder();
        String openId = alipayAuthResult.alipayOpenId;
        builder.param.setOpenId(openId);
        // seqId and clientTimestamp come from separate currentTimeMillis calls and may differ by a
        // millisecond.
        long seqId = System.currentTimeMillis();
        ((AlipayBindParam) builder.param).seqId = seqId;
        long clientTimestamp = System.currentTimeMillis();
        ((AlipayBindParam) builder.param).clientTimestamp = clientTimestamp;
        // Long.valueOf needs a decimal user id; otherwise it throws NumberFormatException here,
        // outside the Observable.
        long visitorId = Long.valueOf(GifshowApplication.currentUser.getId());
        ((AlipayBindParam) builder.param).visitorId = visitorId;
        String authCode = alipayAuthResult.authCode;
        builder.param.setAuthCode(authCode);
        String userId = alipayAuthResult.userId;
        builder.param.setUserId(userId);
        String json = builder.build().toJson();
        return ((PaymentManager) GifshowApplication.getPayment()).queryOrder(json).flatMap(new Function() {
            @Override
            public final Object apply(Object params) {
                Map map = (Map) params;
                map.put("session", session);
                Observable<ApiResponse<ActionResponse>> observable = GifshowApplication.getPayService().alipayBind(map);
                return observable.map(new Function() {
                    @Override
                    public final Object apply(Object result) {
                        // Any emitted response becomes a default order without its fields being
                        // inspected.
                        return PaymentOrder.ofDefault();
                    }
                });
            }
        }).doOnError(((PaymentManager) GifshowApplication.getPayment()).errorConsumer).doOnError(new ErrorDialogConsumer()).doFinally(new Action() {
            @Override
            public final void run() {
                // doFinally runs on completion, error or disposal, so the dialog closes on every
                // outcome.
                progressFragment.dismiss();
            }
        });
    }
}
