/*
 * Handles a prepay response according to the scene it was created with. "h5" opens
 * GatewayH5PayActivity for request 100. Any other scene with "kscoin" selected launches the coin
 * intent for request 101. Anything else finishes at once with code 2, "SUCCESS" and the response.
 * Both launch paths hide a shown panel so that the next screen takes over.
 */
package com.velbeno.gateway.pay.activity;

import android.content.Intent;
import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gateway.pay.response.GatewayPayPrepayResponse;
import com.velbeno.gateway.pay.utils.PayUtils;

import io.reactivex.functions.Consumer;

final class PrepayConsumer implements Consumer<GatewayPayPrepayResponse> {
  private final GatewayPayActivity activity;
  /**
   * Despite its name, this holds the prepay scene, which is compared with "h5".
   */
  private final String provider;

  PrepayConsumer(GatewayPayActivity activity, String provider) {
    this.activity = activity;
    this.provider = provider;
  }

  @Override
  public void accept(GatewayPayPrepayResponse response) {
    GatewayPayActivity gatewayPayActivity = activity;
    String scene = provider;
    if (scene.equals("h5")) {
      String providerName = gatewayPayActivity.selectedProvider;
      Intent intent = new Intent(gatewayPayActivity, GatewayH5PayActivity.class);
      intent.putExtra("provider", providerName);
      // Putting the response into the intent requires GatewayPayPrepayResponse to be Serializable
      // or Parcelable.
      intent.putExtra("prepay_response", response);
      gatewayPayActivity.startActivityForResult(intent, 100);
      gatewayPayActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_right);

      if (gatewayPayActivity.panelShown) {
        // INVISIBLE keeps the panel's layout in place, so it can be shown again without reflowing.
        PayUtils.setViewVisibility(gatewayPayActivity.paymentView, View.INVISIBLE);
      }
    } else if (gatewayPayActivity.selectedProvider.equals("kscoin")) {
      Intent intent = PayUtils.getKwaiCoinIntent(gatewayPayActivity);
      intent.putExtra("kwai_trade", response.mProviderConfig);
      gatewayPayActivity.startActivityForResult(intent, 101);
      gatewayPayActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
      if (gatewayPayActivity.panelShown) {
        PayUtils.setViewVisibility(gatewayPayActivity.paymentView, View.INVISIBLE);
      }
    } else {
      gatewayPayActivity.finishPay(2, "SUCCESS", null, response);
    }
  }
}
