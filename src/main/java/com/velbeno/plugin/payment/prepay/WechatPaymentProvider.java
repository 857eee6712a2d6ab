/*
 * WeChat payment handler with four entry points: fans-top promotion, plain recharge, coupon
 * recharge and reward to a photo's author. Each entry point stamps a parameter object with the
 * current user id, client time, a sequence id from the clock and the WeChat provider ordinal. It
 * serialises that object to JSON, gets order info from the payment manager and flatMaps it to the
 * matching pay-service call. On success it signals onPaymentStart and passes the prepay response
 * to startGatewayPay tagged "wechat". Failures go to a consumer chosen per entry point, and most
 * chains also pass them through the manager's errorConsumer.
 */
package com.velbeno.plugin.payment.prepay;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentActivity;

import com.kuaishou.common.encryption.model.FansTopPrepayParam;
import com.kuaishou.common.encryption.model.RewardParam;
import com.kuaishou.common.encryption.model.WechatPrepayParam;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.model.response.KwaiPrepayResponse;
import com.velbeno.gifshow.model.response.PaymentConfigResponse;
import com.velbeno.gifshow.payment.PaymentResultListener;
import com.velbeno.gifshow.plugin.impl.payment.PaymentPlugin;
import com.velbeno.plugin.payment.PaymentManager;

public final class WechatPaymentProvider extends BasePayHandler {
    public WechatPaymentProvider(FragmentActivity activity) {
        super(activity);
    }

    @Override
    protected final PaymentConfigResponse.PayProvider getProvider() {
        return PaymentConfigResponse.PayProvider.WECHAT;
    }

    @Override
    @SuppressLint({"CheckResult"})
    public final void payFansTop(String photoId, long mainFen, long extraFen, long serviceFen, String trackingData, PaymentResultListener paymentResultListener) {
        // Requires a logged-in user whose id parses as a long; otherwise Long.parseLong throws
        // before any request is made. The total is the sum of the three parts: for example, main
        // 100, extra 20 and service 5 give a total of 125 fen.
        GifshowApplication.getPayment().fetchOrderInfo(((FansTopPrepayParam) FansTopPrepayParam.newBuilder().setPhotoId(photoId).setUserId(Long.parseLong(GifshowApplication.currentUser.getId()))
                .setClientTimestamp(System.currentTimeMillis()).setSeqId(System.currentTimeMillis()).setTrackingData(trackingData).setMainFen(mainFen).setExtraFen(extraFen).setServiceFen(serviceFen).setTotalFen(mainFen + extraFen + serviceFen)
                .setProvider(PaymentConfigResponse.PayProvider.WECHAT.ordinal()).build()).toJson()).flatMap(FansTopPrepayMapper.INSTANCE)
                .doOnError(((PaymentManager) GifshowApplication.getPayment()).errorConsumer).subscribe(response -> {
            // onPaymentStart runs before the gateway step. In PaymentController this already
            // clears the processing flag.
            if (paymentResultListener != null) {
                paymentResultListener.onPaymentStart();
            }
            handleResponse((KwaiPrepayResponse) response, paymentResultListener);
        }, new CallbackErrorConsumer(paymentResultListener));
    }

    @Override
    @SuppressLint({"CheckResult"})
    public final void pay(long kwaiCoin, long moneyFen, PaymentResultListener paymentResultListener) {
        // This variant has no doOnError, so only PrepayErrorConsumer sees failures.
        GifshowApplication.getPayment().fetchOrderInfo(WechatPrepayParam.newBuilder().setFen(moneyFen).setKsCoin(kwaiCoin).setUserId(Long.parseLong(GifshowApplication.currentUser.getId()))
                .setClientTimestamp(System.currentTimeMillis()).setProvider(PaymentConfigResponse.PayProvider.WECHAT.ordinal())
                .setSeqId(System.currentTimeMillis()).build().toJson()).flatMap(WechatPrepayMapper2.INSTANCE).subscribe(response -> {
            if (paymentResultListener != null) {
                paymentResultListener.onPaymentStart();
            }
            handleResponse((KwaiPrepayResponse) response, paymentResultListener);
        }, new PrepayErrorConsumer(paymentResultListener));
    }

    @Override
    @SuppressLint({"CheckResult"})
    public final void pay(long kwaiCoin, long moneyFen, String couponId, PaymentResultListener paymentResultListener) {
        com.velbeno.gifshow.plugin.impl.payment.PaymentManager paymentPlugin = GifshowApplication.getPayment();
        // The client timestamp and the sequence id come from separate clock reads, so they can
        // differ by a few milliseconds.
        WechatPrepayParam.Builder builder = WechatPrepayParam.newBuilder().setFen(moneyFen).setKsCoin(kwaiCoin).setUserId(Long.parseLong(GifshowApplication.currentUser.getId()))
                .setClientTimestamp(System.currentTimeMillis()).setProvider(PaymentConfigResponse.PayProvider.WECHAT.ordinal())
                .setSeqId(System.currentTimeMillis());
        // The coupon id is written into the builder's underlying param directly, as no builder
        // setter is used for it.
        builder.param.setKsCouponId(couponId);
        // Unlike the plain recharge, this chain passes failures through the manager's
        // errorConsumer before OrderErrorConsumer handles them.
        paymentPlugin.fetchOrderInfo(builder.build().toJson()).flatMap(WechatPrepayMapper.INSTANCE).doOnError(((PaymentManager) GifshowApplication.getPayment()).errorConsumer).subscribe(response -> {
            if (paymentResultListener != null) {
                paymentResultListener.onPaymentStart();
            }
            handleResponse((KwaiPrepayResponse) response, paymentResultListener);
        }, new OrderErrorConsumer(paymentResultListener));
    }

    @Override
    @SuppressLint({"CheckResult"})
    public final void pay(long photoId, long authorId, long kwaiCoin, PaymentResultListener paymentResultListener) {
        // Progress appears before the order is fetched. It is dismissed on success before
        // onPaymentStart, or by ProgressErrorConsumer on failure, so both paths close it.
        ProgressFragment progress = showProgress(this.activity.getString(R.string.model_loading));
        GifshowApplication.getPayment().fetchOrderInfo(RewardParam.newBuilder().setUserId(Long.parseLong(GifshowApplication.currentUser.getId())).setClientTimestamp(System.currentTimeMillis())
                .setSeqId(System.currentTimeMillis()).setPhotoId(photoId).setAuthorId(authorId).setKsCoin(kwaiCoin).setProvider(PaymentConfigResponse.PayProvider.WECHAT.ordinal())
                .build().toJson()).flatMap(RewardWechatPrepayMapper.INSTANCE).doOnError(((PaymentManager) GifshowApplication.getPayment()).errorConsumer).subscribe(response -> {
            progress.dismiss();
            if (paymentResultListener != null) {
                paymentResultListener.onPaymentStart();
            }
            handleResponse((KwaiPrepayResponse) response, paymentResultListener);
        }, new ProgressErrorConsumer(progress, paymentResultListener));
    }

    /**
     * Every entry point ends here, and each passes the provider tag "wechat" to the base class's
     * gateway step.
     */
    private void handleResponse(KwaiPrepayResponse kwaiPrepayResponse, PaymentResultListener paymentResultListener) {
        startGatewayPay(kwaiPrepayResponse, paymentResultListener, "wechat");
    }
}
