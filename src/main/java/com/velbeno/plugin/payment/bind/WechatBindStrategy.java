/*
 * Binds a WeChat account by first sending the user through WeChat sign-in and then calling the
 * bind endpoint. bind starts WeChatSSOActivity for a result and returns a PublishSubject that
 * WechatLoginCallback fills once the activity returns. bindWithSession builds the JSON bind
 * parameter from the current user's WeChat open id and the stored tokens, passes it through
 * PaymentManager.queryOrder and posts the result, with the session added, to wechatBind2. Errors
 * reaching the subject are turned into an empty-message order by EmptyResultMapper.
 */
package com.velbeno.plugin.payment.bind;

import android.content.Intent;

import com.kuaishou.common.encryption.model.WechatBindParam;
import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.plugin.impl.payment.PaymentManager.PaymentOrder;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.plugin.activity.login.WeChatSSOActivity;
import com.velbeno.plugin.payment.PaymentManager;
import com.velbeno.retrofit.model.ActionResponse;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

import java.util.Map;

public final class WechatBindStrategy extends BindStrategy {
    @Override
    public final Observable<PaymentOrder> bind(GifshowActivity gifshowActivity, String session) {
        // A PublishSubject delivers only to observers subscribed at that moment, so the caller
        // must subscribe to the returned Observable before the sign-in activity returns its
        // result.
        PublishSubject publishSubject = PublishSubject.create();
        Intent intent = new Intent(gifshowActivity, WeChatSSOActivity.class);
        intent.putExtra("suppressToast", true);
        // WechatLoginCallback checks for request code 4369 again; any other code there yields an
        // empty-message order instead of a bind.
        gifshowActivity.startForResult(intent, 4369, new WechatLoginCallback(this, publishSubject, gifshowActivity, session));
        Observable observable = publishSubject.onErrorReturn(EmptyResultMapper.EMPTY_RESULT);
        return observable;
    }

    /**
     * Shows the non-cancelable progress dialog at once, so it must be called on the main thread.
     */
    final Observable<PaymentOrder> bindWithSession(final GifshowActivity activity, final String session) {
        final ProgressFragment progressFragment = new ProgressFragment();
        progressFragment.setCancelable(false);
        progressFragment.setTitle(activity.getString(R.string.model_loading));
        progressFragment.show(activity.getSupportFragmentManager(), "runner");
        WechatBindParam.Builder builder = WechatBindParam.newBuilder();
        String wechatOpenId = GifshowApplication.currentUser.getWechatOpenId();
        builder.param.setOpenId(wechatOpenId);
        long clientTimestamp = System.currentTimeMillis();
        ((WechatBindParam) builder.param).clientTimestamp = clientTimestamp;
        long seqId = System.currentTimeMillis();
        ((WechatBindParam) builder.param).seqId = seqId;
        long visitorId = Long.valueOf(GifshowApplication.currentUser.getId());
        ((WechatBindParam) builder.param).visitorId = visitorId;
        // The access and refresh tokens are read from AppPreferences at call time and sent with
        // the open id.
        String accessToken = AppPreferences.getAccessToken();
        builder.param.accessToken = accessToken;
        String refreshToken = AppPreferences.getRefreshToken();
        builder.param.refreshToken = refreshToken;
        String json = builder.build().toJson();
        return ((PaymentManager) GifshowApplication.getPayment()).queryOrder(json).flatMap(new Function() {
            @Override
            public final Object apply(Object params) {
                Map map = (Map) params;
                map.put("session", session);
                Observable<ApiResponse<ActionResponse>> observable = GifshowApplication.getPayService().wechatBind2(map);
                return observable.map(new Function() {
                    @Override
                    public final Object apply(Object result) {
                        ApiResponse apiResponse = (ApiResponse) result;
                        PaymentOrder paymentOrder;
                        // Server code 1 means success; any other code becomes order code 512
                        // carrying the server's message.
                        if (apiResponse.code == 1) {
                            paymentOrder = PaymentOrder.ofDefault();
                        } else {
                            String str = apiResponse.message;
                            paymentOrder = new PaymentOrder();
                            paymentOrder.code = 512;
                            paymentOrder.message = str;
                        }
                        return paymentOrder;
                    }
                });
            }
        }).doOnError(((PaymentManager) GifshowApplication.getPayment()).errorConsumer).doOnError(new ErrorDialogConsumer()).doFinally(new Action() {
            @Override
            public final void run() {
                // Runs on completion, error or disposal; before that, errors reach the payment
                // error consumer and then the error dialog, in that order.
                progressFragment.dismiss();
            }
        });
    }
}
