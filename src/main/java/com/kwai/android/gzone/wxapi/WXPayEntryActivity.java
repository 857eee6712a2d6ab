/*
 * Starts a WeChat payment from a prepared order and receives WeChat's callback in this activity.
 * start stores the app id in a static field, and onCreate reads it to build the API object for the
 * callback instance. Results reach listeners only through the default EventBus, and the activity
 * finishes once a callback is handled.
 */
package com.kwai.android.gzone.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velbeno.gifshow.model.response.PrepareOrderResponse;
import com.velbeno.plugin.payment.PayResult;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat pay: {@link #start} hands a prepared order to WeChat, and WeChat comes back to this
 * activity with the result, which is posted as a {@link PayResult} (1 paid, 3 cancelled, 2 failed;
 * 4 when WeChat is not installed).
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Set by start before WeChat can call back; onCreate depends on it.
     */
    private static String sAppId;
    private IWXAPI mApi;

    public static void start(Activity activity, PrepareOrderResponse order) {
        sAppId = order.mAppId;
        IWXAPI api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), order.mAppId, true);
        if (!api.isWXAppInstalled()) {
            EventBus.getDefault().post(new PayResult(4));
            return;
        }
        api.registerApp(order.mAppId);
        PayReq req = new PayReq();
        req.appId = order.mAppId;
        req.partnerId = order.mPartnerId;
        req.prepayId = order.mPrepayId;
        req.nonceStr = order.mNonceStr;
        req.timeStamp = order.mTimestamp;
        req.packageValue = order.mPackage;
        req.sign = order.mSign;
        // A false result from sendReq means the request was not handed to WeChat, so the failure
        // is reported here.
        if (!api.sendReq(req)) {
            EventBus.getDefault().post(new PayResult(new Exception("WeChat pay request not sent")));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = WXAPIFactory.createWXAPI(this, sAppId);
        // False means the intent was not a WeChat callback, so there is nothing to handle and the
        // activity closes.
        if (!mApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest callback.
        setIntent(intent);
        mApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types are not posted but still close the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayResult result;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                result = new PayResult(1);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                result = new PayResult(3);
            } else {
                // Any other error code is reported as an exception carrying WeChat's error text.
                result = new PayResult(new Exception(resp.errStr));
            }
            EventBus.getDefault().post(result);
        }
        finish();
    }
}
