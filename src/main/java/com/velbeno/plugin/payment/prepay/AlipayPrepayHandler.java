/*
 * Starts Alipay payments for four kinds of order: a product, a product with a coupon id, a gift on
 * a video and a fans-top order. Each pay method shows a progress dialog, builds a parameter
 * object, serializes it to JSON, sends it through fetchOrderInfo and flatMaps the result to a
 * matching prepay mapper. On success, onPrepayResponse dismisses the dialog and hands the order to
 * startGatewayPay in BasePayHandler. On failure, the error consumer for that kind of order takes
 * over.
 */
package com.velbeno.plugin.payment.prepay;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentActivity;

import com.kuaishou.common.encryption.model.AlipayPrepayParam;
import com.kuaishou.common.encryption.model.FansTopPrepayParam;
import com.kuaishou.common.encryption.model.RewardParam;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.model.response.KwaiPrepayResponse;
import com.velbeno.gifshow.model.response.PaymentConfigResponse;
import com.velbeno.gifshow.payment.PaymentResultListener;
import com.velbeno.gifshow.plugin.impl.payment.PaymentPlugin;
import com.velbeno.plugin.payment.PaymentManager;

public final class AlipayPrepayHandler
    extends BasePayHandler
{
    /**
     * Holds the dialog of the latest pay call. onPrepayResponse and the reward and fans-top error
     * consumers read this field to dismiss it.
     */
    ProgressFragment progress;
    
    public AlipayPrepayHandler(FragmentActivity fragmentActivity)
    {
        super(fragmentActivity);
    }
    
    @Override
    protected final PaymentConfigResponse.PayProvider getProvider()
    {
        // queryOrder in the base class sends this provider when it confirms an order.
        return PaymentConfigResponse.PayProvider.ALIPAY;
    }
    
    @Override
    @SuppressLint({"CheckResult"})
    public final void pay(long productId, long amountFen, PaymentResultListener paymentResultListener)
    {
        progress = showProgress(activity.getString(R.string.model_loading));
        // The user id must be a decimal string, or Long.valueOf throws. The provider goes out as
        // the enum ordinal, so reordering the PayProvider constants changes the number sent.
        String payParam = AlipayPrepayParam.newBuilder()
            .setUserId(Long.valueOf(GifshowApplication.currentUser.getId()).longValue())
            .setClientTimestamp(System.currentTimeMillis())
            .setProductId(productId)
            .setAmount(amountFen)
            .setProvider(PaymentConfigResponse.PayProvider.ALIPAY.ordinal())
            .setTimestamp(System.currentTimeMillis())
            .build().toJson();
        // Results are observed on the main thread, where onPrepayResponse dismisses the dialog and
        // starts an activity.
        GifshowApplication.getPayment().fetchOrderInfo(payParam)
            .flatMap(AlipayPrepayMapper.INSTANCE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(response -> onPrepayResponse((KwaiPrepayResponse) response, paymentResultListener), new AlipayPrepayErrorConsumer(this, paymentResultListener));
    }
    
    @Override
    @SuppressLint({"CheckResult"})
    public final void pay(long productId, final long amount, String couponId, final PaymentResultListener callback)
    {
        progress = showProgress(activity.getString(R.string.model_loading));
        com.velbeno.gifshow.plugin.impl.payment.PaymentManager ksPayManager = GifshowApplication.getPayment();
        AlipayPrepayParam.Builder builder = AlipayPrepayParam.newBuilder()
            .setUserId(Long.valueOf(GifshowApplication.currentUser.getId()).longValue())
            .setClientTimestamp(System.currentTimeMillis())
            .setProductId(productId)
            .setAmount(amount)
            .setProvider(PaymentConfigResponse.PayProvider.ALIPAY.ordinal())
            .setTimestamp(System.currentTimeMillis());
        // The coupon id is set on the builder's param before build, so it is part of the JSON.
        builder.param.setKsCouponId(couponId);
        // doOnError runs PaymentManager's errorConsumer first; the error then reaches
        // AlipayPrepayErrorHandler.
        ksPayManager.fetchOrderInfo(builder.build().toJson()).flatMap(AlipayPrepayPayMapper.INSTANCE).doOnError(((PaymentManager)GifshowApplication.getPayment()).errorConsumer).subscribe(response -> onPrepayResponse((KwaiPrepayResponse) response, callback), new AlipayPrepayErrorHandler(this, callback));
    }
    
    @Override
    @SuppressLint({"CheckResult"})
    public final void pay(long videoId, long giftNum, long amountInFen, PaymentResultListener callbackListener)
    {
        progress = showProgress(activity.getString(R.string.model_loading));
        // The two timestamps come from two separate clock reads, so they may differ slightly.
        String rewardParam = RewardParam.newBuilder()
            .setUserId(Long.parseLong(GifshowApplication.currentUser.getId()))
            .setTimestamp(System.currentTimeMillis())
            .setClientTimestamp(System.currentTimeMillis())
            .setAmount(amountInFen)
            .setVideoId(videoId)
            .setGiftCount(giftNum)
            .setProvider(PaymentConfigResponse.PayProvider.ALIPAY.ordinal())
            .build().toJson();
        // Same chain as the coupon payment, but with the reward mapper and RewardErrorConsumer,
        // which also dismisses the dialog.
        GifshowApplication.getPayment().fetchOrderInfo(rewardParam)
            .flatMap(RewardAlipayPrepayMapper.INSTANCE)
            .doOnError(((PaymentManager)GifshowApplication.getPayment()).errorConsumer)
            .subscribe(response -> onPrepayResponse((KwaiPrepayResponse) response, callbackListener), new RewardErrorConsumer(this, callbackListener));
    }
    
    @Override
    @SuppressLint({"CheckResult"})
    public final void payFansTop(String photoId, long shareAmount, long platformAmount, long userAmount, String trackingData, PaymentResultListener callbackListener)
    {
        progress = showProgress(activity.getString(R.string.model_loading));
        // The total and the pay amount are sent separately. For example, share 100, platform 200
        // and user 300 give a pay amount of 600, and a total of 600.
        String fansTopParam = FansTopPrepayParam.newBuilder()
            .setPhotoId(photoId)
            .setTrackingData(trackingData)
            .setUserId(Long.parseLong(GifshowApplication.currentUser.getId()))
            .setTimestamp(System.currentTimeMillis())
            .setClientTimestamp(System.currentTimeMillis())
            .setTotalAmount(shareAmount + platformAmount + userAmount)
            .setShareAmount(shareAmount)
            .setPlatformAmount(platformAmount)
            .setUserAmount(userAmount)
            .setPayAmount(shareAmount + platformAmount + userAmount)
            .setProvider(PaymentConfigResponse.PayProvider.ALIPAY.ordinal())
            .build().toJson();
        // Failures reach FansTopErrorConsumer, which dismisses the dialog and reports the error
        // with no order id.
        GifshowApplication.getPayment().fetchOrderInfo(fansTopParam).flatMap(AlipayFansPrepayMapper.INSTANCE)
            .doOnError(((PaymentManager)GifshowApplication.getPayment()).errorConsumer)
            .subscribe(response -> onPrepayResponse((KwaiPrepayResponse) response, callbackListener), new FansTopErrorConsumer(this, callbackListener));
    }
    
    /**
     * Called with the mapped prepay response. The dialog is closed before the gateway screen is
     * started with the provider name alipay.
     */
    private void onPrepayResponse(KwaiPrepayResponse response, PaymentResultListener callback)
    {
        progress.dismiss();
        super.startGatewayPay(response, callback, "alipay");
    }
}
