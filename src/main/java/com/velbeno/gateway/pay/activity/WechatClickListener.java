package com.velbeno.gateway.pay.activity;

import android.view.View;

/** Selects the Wechat channel in the cashier's picker. */
final class WechatClickListener implements View.OnClickListener {
  private final GatewayPayActivity activity;

  WechatClickListener(GatewayPayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.selectProvider(view);
  }
}
