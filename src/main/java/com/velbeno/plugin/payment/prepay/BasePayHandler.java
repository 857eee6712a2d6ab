/*
 * Shared flow for a payment once a prepay response has arrived. startGatewayPay copies the order
 * into GatewayPayInputParams and opens GatewayPayActivity, and GatewayResultListener brings its
 * result to handleGatewayResult. That method reports success, cancel or error, or opens
 * ThirdPartyPaymentActivity when the gateway says the payment is pending; ThirdPartyResultListener
 * brings that screen's result to handleThirdPartyResult. When the callback of a finished payment
 * is cancellable, queryOrder confirms the order with PaymentManager before success is reported.
 * Subclasses supply the provider used in that confirmation.
 */
package com.velbeno.plugin.payment.prepay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.kwai.android.gzone.R;
import com.velbeno.gateway.pay.activity.GatewayPayActivity;
import com.velbeno.gateway.pay.params.GatewayPayInputParams;
import com.velbeno.gateway.pay.params.GatewayPayResult;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.model.response.KwaiPrepayResponse;
import com.velbeno.gifshow.model.response.PaymentConfigResponse;
import com.velbeno.gifshow.payment.PaymentRequester;
import com.velbeno.gifshow.payment.PaymentResultListener;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.plugin.payment.PaymentManager;
import com.velbeno.plugin.payment.activity.ThirdPartyPaymentActivity;

public abstract class BasePayHandler
    implements PaymentRequester
{
    protected final FragmentActivity activity;
    
    public BasePayHandler(FragmentActivity fragmentActivity)
    {
        this.activity = fragmentActivity;
    }
    
    /**
     * The user cannot cancel the dialog, so every caller must dismiss the returned fragment
     * itself.
     */
    protected final ProgressFragment showProgress(String title)
    {
        ProgressFragment progress = new ProgressFragment();
        progress.setTitle(title);
        progress.setCancelable(false);
        progress.show(activity.getSupportFragmentManager(), "runner");
        return progress;
    }
    
    @SuppressLint({"CheckResult"})
    private void queryOrder(String orderId, PaymentResultListener callback)
    {
        ProgressFragment progress = showProgress(activity.getString(R.string.model_loading));
        // Without a callback the pay type sent is 1.
        int payType = callback != null ? callback.getPayType() : 1;
        ((PaymentManager)GifshowApplication.getPayment()).confirmPay(getProvider(), payType, orderId).subscribe(new PayResultConsumer(callback, orderId, progress), new ErrorDialogConsumer()
        {
            @Override
            public final void accept(Object throwable)
            {
                // accept passes the error to handleError, so the dismissal and the callback below
                // also run for it.
                handleError((Throwable)throwable);
            }
            
            @Override
            public final void handleError(Throwable e)
            {
                super.handleError(e);
                // The dialog is closed after the base handling and before the callback hears of
                // the error.
                progress.dismiss();
                if (callback != null) {
                    callback.onPaymentError(orderId, e);
                }
            }
        });
    }
    
    protected abstract PaymentConfigResponse.PayProvider getProvider();
    
    protected final void startGatewayPay(KwaiPrepayResponse response, PaymentResultListener callback, String provider)
    {
        // onPaymentStart (the order is handed on, as the WeChat flow does) is sent before the
        // gateway screen launches.
        if (callback != null) {
            callback.onPaymentStart();
        }
        GatewayPayInputParams.GatewayPayOrder order = new GatewayPayInputParams.GatewayPayOrder();
        order.mBizContent = response.mBizContent;
        order.mFormat = response.mFormat;
        order.mMerchantId = response.mMerchantId;
        order.mSign = response.mSign;
        order.mTimestamp = response.mTimestamp;
        order.mVersion = response.mVersion;
        GatewayPayInputParams params = new GatewayPayInputParams();
        params.mIsInstallAlipay = true;
        params.mIsInstallWechatPay = true;
        params.mOrder = order;
        params.mProvider = provider;
        // The activity must be a GifshowActivity, since startForResult comes from that class.
        GifshowActivity activity2 = (GifshowActivity)activity;
        Intent intent = new Intent(activity2, GatewayPayActivity.class);
        intent.putExtra("gateway_input_params", params);
        // Request code 1000 is paired with a GatewayResultListener that keeps this call's callback
        // and response for handleGatewayResult.
        activity2.startForResult(intent, 1000, new GatewayResultListener(this, callback, response, activity2));
    }
    
    final void handleGatewayResult(PaymentResultListener callback, KwaiPrepayResponse response, GifshowActivity activity2, int resultCode, Intent data)
    {
        // data must be non-null and carry a GatewayPayResult, or the next line throws.
        GatewayPayResult result = (GatewayPayResult)data.getSerializableExtra("gateway_pay_result");
        // 支付已经完成
        if (result.isPayFinish(resultCode))
        {
            if (callback != null) {
                // A cancellable callback gets success, with a wallet response, only after
                // queryOrder confirms the order. Otherwise success is reported at once with no
                // wallet.
                if (callback.isCancellable()) {
                    queryOrder(response.mOrderId, callback);
                } else {
                    callback.onPaymentSuccess(response.mOrderId, null);
                }
            }
        }
        // 支付等待确认
        else if (result.isPayPending(resultCode))
        {
            Intent intent = new Intent(activity2, ThirdPartyPaymentActivity.class);
            int provider;
            // Any provider other than wechat is sent as ALIPAY.
            if (result.mProvider.equals("wechat")) {
                provider = PaymentConfigResponse.PayProvider.valueToInt(PaymentConfigResponse.PayProvider.WECHAT);
            } else {
                provider = PaymentConfigResponse.PayProvider.valueToInt(PaymentConfigResponse.PayProvider.ALIPAY);
            }
            intent.putExtra("kwai_request_provider", provider);
            intent.putExtra("kwai_request_param", result.mPrepayResponse.mProviderConfig);
            intent.putExtra("call_source_is_js", true);
            intent.putExtra("new_version_alipay_params", true);
            // Request code 100 is paired with a ThirdPartyResultListener, so this screen's result
            // goes to handleThirdPartyResult.
            activity2.startForResult(intent, 100, new ThirdPartyResultListener(this, callback, response));
        }
        // 支付取消
        else if (result.isPayCanceled(resultCode))
        {
            if (callback != null) {
                callback.onPaymentCancel();
            }
        } else if (callback != null) {
            // Any other result is an error carrying the gateway's message.
            callback.onPaymentError(response.mOrderId, new Exception(result.mMsg));
        }
    }
    
    final void handleThirdPartyResult(PaymentResultListener callback, KwaiPrepayResponse response, int resultCode, Intent data)
    {
        // A result code of -1 takes the same success path as a finished gateway payment.
        if (resultCode == -1)
        {
            if (callback != null) {
                if (callback.isCancellable()) {
                    queryOrder(response.mOrderId, callback);
                } else {
                    callback.onPaymentSuccess(response.mOrderId, null);
                }
            }
        }
        else
        {
            // Without result data the message stays canceled. With data, error code 3 also gives
            // canceled, and any other code uses the returned message, which is null when that
            // extra is missing. Example: code 5 with message X reports X. A cancel here still goes
            // to onPaymentError, not onPaymentCancel.
            String reason = "canceled";
            if (data != null)
            {
                int errorCode = data.getIntExtra("kwai_response_error_code", -1);
                reason = data.getStringExtra("kwai_response_error_msg");
                if (errorCode == 3) {
                    reason = "canceled";
                }
            }
            if (callback != null) {
                callback.onPaymentError(response.mOrderId, new Exception(reason));
            }
        }
    }
}
