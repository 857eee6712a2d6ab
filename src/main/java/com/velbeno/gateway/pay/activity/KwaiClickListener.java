package com.velbeno.gateway.pay.activity;

import android.view.View;

/** Selects the Kwai channel in the cashier's picker. */
final class KwaiClickListener implements View.OnClickListener {
  private final GatewayPayActivity activity;

  KwaiClickListener(GatewayPayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.selectProvider(view);
  }
}
