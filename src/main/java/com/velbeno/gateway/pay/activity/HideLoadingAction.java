package com.velbeno.gateway.pay.activity;

import android.view.View;

import io.reactivex.b.a;

/**
 * Rx action that hides the activity's loading view when run.
 */
final class HideLoadingAction implements a {
  private final GatewayPayActivity activity;

  HideLoadingAction(GatewayPayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a() {
    activity.loadingView.setVisibility(View.GONE);
  }
}
