/*
 * Runs a payment for another app or a JS caller and reports the outcome back. onCreate reads the
 * caller, the source flag and the provider. releaseBackgroundState then launches WeChat pay
 * through WXPayEntryActivity or Alipay through AlipayPayRunnable; WeChat waits for onResume. Three
 * paths can end the payment: resultHandler (Alipay), PayResult events, or onResume after WeChat
 * was launched. Each sets payResult and calls finish. finish returns the code to the caller, logs
 * a stat event with the caller's package, signature and app id, and unregisters from EventBus.
 */
package com.velbeno.plugin.payment.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.client.log.stat.packages.nano.ClientStat;
import com.kwai.android.gzone.R;
import com.kwai.android.gzone.wxapi.WXPayEntryActivity;
import com.kwai.async.AsyncExecutor;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.events.PaymentResultEvent;
import com.velbeno.gifshow.model.response.PaymentConfigResponse;
import com.velbeno.gifshow.model.response.PrepareOrderResponse;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.plugin.payment.PayResult;
import com.velbeno.plugin.payment.alipay.AlipayResult;
import com.velbeno.retrofit.model.KwaiException;
import com.velbeno.utility.AppUtils;
import com.velbeno.utility.ByteUtils;
import com.velbeno.utility.StringUtils;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThirdPartyPaymentActivity extends GifshowActivity {
    /**
     * Left empty so that the base goHome behaviour does not run on this screen.
     */
    @Override
    protected final void goHome() {
    }

    /**
     * Lets onResume tell the first WeChat resume (start paying) apart from a return from WeChat
     * (finish with 6).
     */
    private boolean payStarted;

    private PaymentConfigResponse.PayProvider provider;

    /**
     * When true, finish delivers the result through setResult instead of launching the caller's
     * handler activity.
     */
    private boolean fromJs;

    /**
     * getCallingPackage gives null unless the activity was started with startActivityForResult.
     */
    private String callingPackage;

    /**
     * Returns the hex form of the package's first signing certificate, or null if the name is
     * empty, the lookup fails, or there are no signatures; failures are only logged.
     */
    private static String getPackageSignature(String pkgName, Context context) {
        String signature = null;
        if (!StringUtils.isEmpty(pkgName)) {
            try {
                Signature[] signatures =
                        context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES).signatures;
                if (signatures != null && signatures.length != 0) {
                    signature = ByteUtils.toHexString(signatures[0].toByteArray());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return signature;
    }

    @Override
    public final String getPageUrl() {
        return "ks://ThirdPartyPayment";
    }

    /**
     * Defaults to 3. It becomes 1 on Alipay 9000/8000, 2 on errors, 3 on 6001, 4 when
     * com.tencent.mm is missing, 5 on the unsupported-version error, and 6 on returning from
     * WeChat.
     */
    int payResult = 3;

    @SuppressLint("HandlerLeak")
    Handler resultHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            switch (new AlipayResult((String) msg.obj).mResultStatus) {
                case "9000":
                case "8000":
                    payResult = 1;
                    break;
                case "6001":
                    payResult = 3;
                    break;
                default:
                    payResult = 2;
                    break;
            }
            finish();
        }
    };

    /**
     * Every exit path goes through here, so this is where the result is delivered and the stat
     * event is logged.
     */
    @Override
    public void finish() {
        try {
            Intent intent = new Intent();
            intent.putExtra("kwai_response_error_code", payResult);
            // Launches callingPackage + ".kwai.KwaiHandlerActivity" with the original extras plus
            // the code; if this fails, the exception is only logged and finishing continues.
            if (!fromJs) {
                intent.setClassName(callingPackage, callingPackage + ".kwai.KwaiHandlerActivity");
                intent.putExtras(getIntent().getExtras());
                startActivityForResult(intent, 1);
            } else {
                // JS callers get RESULT_OK only for code 1; every other code maps to
                // RESULT_CANCELED, with the code in the extras.
                if (payResult == 1) {
                    setResult(Activity.RESULT_OK, intent);
                } else {
                    setResult(Activity.RESULT_CANCELED, intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 上报回调信息
        ThirdPartyPaymentInfo info = new ThirdPartyPaymentInfo();
        info.mPayResult = payResult;
        info.mPackageName = callingPackage;
        info.mSignature = getPackageSignature(callingPackage, this);
        info.mAppId = getIntent().getStringExtra("kwai_request_app_id");
        ClientStat.CustomStatEvent statEvent = new ClientStat.CustomStatEvent();
        statEvent.name = 2;
        statEvent.detail = ApiGsonConfig.typeAdaptedGson.toJson(info);
        ClientStat.StatPackage statPackage = new ClientStat.StatPackage();
        statPackage.customStatEvent = statEvent;
        GifshowApplication.getLogManager().logStatEvent(statPackage);
        // After this, later PayResult events no longer reach this closing activity.
        EventBus.getDefault().unregister(this);
        super.finish();
    }

    /**
     * Gson payload of the stat event; the SerializedName values become the JSON keys.
     */
    private static class ThirdPartyPaymentInfo implements Serializable {
        private static final long serialVersionUID = -5701248780130549754L;
        @SerializedName(value = "appId")
        String mAppId;
        @SerializedName(value = "packageName")
        String mPackageName;
        @SerializedName(value = "signature")
        String mSignature;
        @SerializedName(value = "payResult")
        int mPayResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any payment starts so that a PayResult posted during the flow is not
        // missed.
        EventBus.getDefault().register(this);
        callingPackage = getCallingPackage();
        fromJs = getIntent().getBooleanExtra("call_source_is_js", false);
        provider =
                PaymentConfigResponse.PayProvider
                        .valueOfInt(getIntent().getIntExtra("kwai_request_provider", 0));
        // Other providers start at once; WeChat starts from onResume, which also runs right after
        // onCreate.
        if (provider != PaymentConfigResponse.PayProvider.WECHAT) {
            releaseBackgroundState();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (provider == PaymentConfigResponse.PayProvider.WECHAT) {
            // A resume after WeChat was launched means the user came back, so the screen closes
            // with code 6 and posts PaymentResultEvent.
            if (payStarted) {
                payResult = 6;
                finish();
                EventBus.getDefault().post(new PaymentResultEvent());
            } else {
                releaseBackgroundState();
            }
        }
    }

    /**
     * An empty kwai_request_param fails with code 2 before any provider starts.
     */
    private void releaseBackgroundState() {
        String params = getIntent().getStringExtra("kwai_request_param");
        if (StringUtils.isEmpty(params)) {
            payResult = 2;
            finish();
            return;
        }

        // Set before the switch; the default branch clears it again because nothing was launched.
        payStarted = true;
        switch (provider) {
            case WECHAT:
                if (!AppUtils.isAppInstalled(this, "com.tencent.mm")) {
                    payResult = 4;
                    finish();
                    return;
                }

                try {
                    PrepareOrderResponse response =
                            ApiGsonConfig.typeAdaptedGson.fromJson(params, PrepareOrderResponse.class);

                    WXPayEntryActivity.start(ThirdPartyPaymentActivity.this, response);
                } catch (Exception e) {
                    e.printStackTrace();
                    payResult = 2;
                    finish();
                }
                break;
            case ALIPAY:
                // The blocking Alipay call runs on AsyncExecutor, and its result comes back
                // through resultHandler.
                AsyncExecutor.execute(new AlipayPayRunnable(this, params));
                break;
            default:
                payStarted = false;
                // Finishes with payResult still at its default of 3.
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayResult event) {
        // A failure (2) whose KwaiException message equals the wechat_version_unsupport_pay string
        // becomes 5 instead.
        payResult = event.code;
        if (payResult == 2) {
            if (event.error instanceof KwaiException) {
                if (getString(R.string.wechat_version_unsupport_pay).equals(((KwaiException) event.error).mErrorMessage)) {
                    payResult = 5;
                }
            }
        }
        finish();
    }
}
