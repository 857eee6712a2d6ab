/*
 * Turns the payment config response into the next step of the pay flow. An empty provider config
 * ends the flow with code 4 and "FAILURE". Otherwise the response is stored on the activity. If a
 * provider was preset, the code goes straight to prepay, in-app or h5. If not, it fills the panel
 * with the amount and subject, adds a row for each channel that the config lists and the device
 * supports, and then either shows the panel or fails when selectedProvider is still empty.
 */
package com.velbeno.gateway.pay.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kwai.android.gzone.R;
import com.velbeno.gateway.pay.response.GatewayPayConfigResponse;
import com.velbeno.gateway.pay.utils.PayUtils;

import io.reactivex.functions.Consumer;

import java.util.Map;

final class ConfigResponseConsumer implements Consumer<GatewayPayConfigResponse> {
  private final GatewayPayActivity activity;

  ConfigResponseConsumer(GatewayPayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(GatewayPayConfigResponse configResponse) {
    final GatewayPayActivity gatewayPayActivity = activity;
    if (PayUtils.isEmpty(configResponse.mProviderConfig)) {
      gatewayPayActivity.finishPay(4, "FAILURE", null, null);
    } else {
      // Stored before any branch, because the lookups below read the config back through the
      // activity's field rather than through the local parameter.
      gatewayPayActivity.configResponse = configResponse;
      String provider = gatewayPayActivity.payParams.mProvider;
      // TextUtils.isEmpty is true for both null and "", so either value leads to the channel
      // picker.
      if (TextUtils.isEmpty(provider)) {
        // No provider given: parse the order's biz content and let the user pick a channel
        Map<String, Object> bizContent = (Map<String, Object>)
            new Gson().fromJson(gatewayPayActivity.payParams.mOrder.mBizContent, new TypeToken<Map<String, Object>>() {}.getType());

        ((TextView) gatewayPayActivity.paymentView.findViewById(R.id.money))
            .setText("\u00a5"
                + PayUtils.formatMoney(Long.valueOf((String) bizContent.get("total_amount")).longValue()));
        ((TextView) gatewayPayActivity.paymentView.findViewById(R.id.subject))
            .setText((CharSequence) bizContent.get("subject"));

        ViewGroup parent = (ViewGroup) gatewayPayActivity.paymentView.findViewById(R.id.provider_container);
        // Clears rows left over from an earlier response so channels are not listed twice.
        parent.removeAllViews();
        // Config keys are upper case, so "wechat" is looked up as "WECHAT". The WeChat row also
        // requires the com.tencent.mm package to be installed.
        if (gatewayPayActivity.configResponse.mProviderConfig.get("wechat".toUpperCase()) != null
            && PayUtils.isAppInstalled(gatewayPayActivity, "com.tencent.mm")) {
          gatewayPayActivity.wechatView = gatewayPayActivity.addProviderView(parent, R.string.gateway_wechat, R.drawable.pay_wechat, "wechat");
          gatewayPayActivity.wechatView.setOnClickListener(new WechatClickListener(gatewayPayActivity));
        }

        if (gatewayPayActivity.configResponse.mProviderConfig.get("alipay".toUpperCase()) != null) {
          gatewayPayActivity.alipayView = gatewayPayActivity.addProviderView(parent, R.string.gateway_alipay, R.drawable.pay_alipay, "alipay");
          gatewayPayActivity.alipayView.setOnClickListener(new AlipayClickListener(gatewayPayActivity));
        }

        // The coin row needs both a config entry and a non-null launch intent, which the coin
        // branch of PrepayConsumer later uses.
        if (gatewayPayActivity.configResponse.mProviderConfig.get("kscoin".toUpperCase()) != null
            && PayUtils.getKwaiCoinIntent(gatewayPayActivity) != null) {
          gatewayPayActivity.kwaiView = gatewayPayActivity.addProviderView(parent, R.string.gateway_kwai, R.drawable.pay_kwai, "kscoin");
          gatewayPayActivity.kwaiView.setOnClickListener(new KwaiClickListener(gatewayPayActivity));
        }

        // The value is checked only after every row has been considered, so the flow fails only
        // when none of them ended up selected.
        if (TextUtils.isEmpty(gatewayPayActivity.selectedProvider)) {
          gatewayPayActivity.finishPay(4, "FAILURE", "No available payment channel!", null);
        } else {
          gatewayPayActivity.panelShown = true;
          // 0x33 is the alpha byte, so the backdrop is black at about 20% opacity behind the
          // panel.
          gatewayPayActivity.rootView.setBackgroundColor(0x33000000);
          gatewayPayActivity.paymentView.setVisibility(View.VISIBLE);
          PayUtils.animateShow(gatewayPayActivity.paymentView, gatewayPayActivity.paymentView.findViewById(R.id.bottom));
        }
      } else {
        // Lower-cased so the later checks against "kscoin" match any input case, for example
        // "KSCOIN" becomes "kscoin".
        gatewayPayActivity.selectedProvider = provider.toLowerCase();
        String prepayPlatform = gatewayPayActivity.configResponse.mProviderConfig.get(provider.toUpperCase());
        // "in_app" in any case selects the in-app path. kscoin always goes in-app, even when the
        // config has no entry for it.
        if ((prepayPlatform != null && "IN_APP".equals(prepayPlatform.toUpperCase())) || gatewayPayActivity.selectedProvider.equals("kscoin")) {
          gatewayPayActivity.startPrepay("inApp");
        } else {
          gatewayPayActivity.startPrepay("h5");
        }
      }
    }
  }
}
