package com.velbeno.plugin.payment.activity;

import android.content.Intent;
import android.os.Bundle;

import com.velbeno.gifshow.model.response.PaymentConfigResponse;
import com.velbeno.gifshow.model.response.PrepareOrderResponse;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;

/**
 * A web page's pay request (the JS bridge's startThirdPartyPaymentForWebActivity). The page hands
 * a WeChat pay order prepared by its server (app id, prepay id, timestamp, sign) with its own order
 * id; it is paid as {@link ThirdPartyPaymentActivity} pays an in-app caller's WeChat order, and the
 * result goes back to the page: RESULT_OK when paid, else RESULT_CANCELED with the pay result code
 * under "kwai_response_error_code".
 */
public class ThirdPartyPaymentForWebActivity extends ThirdPartyPaymentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        PrepareOrderResponse order = new PrepareOrderResponse();
        order.mAppId = intent.getStringExtra("kwai_request_app_id");
        order.mPrepayId = intent.getStringExtra("kwai_request_prepay_id");
        order.mTimestamp = intent.getStringExtra("kwai_request_timestamp");
        order.mSign = intent.getStringExtra("kwai_request_sign");
        intent.putExtra("kwai_request_provider",
                PaymentConfigResponse.PayProvider.valueToInt(PaymentConfigResponse.PayProvider.WECHAT));
        intent.putExtra("kwai_request_param", ApiGsonConfig.typeAdaptedGson.toJson(order));
        intent.putExtra("call_source_is_js", true);
        super.onCreate(savedInstanceState);
    }
}
