package com.velbeno.gateway.pay.activity;

import android.view.View;

/** Selects the Alipay channel in the cashier's picker. */
final class AlipayClickListener implements View.OnClickListener {
  private final GatewayPayActivity activity;

  AlipayClickListener(GatewayPayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.selectProvider(view);
  }
}
