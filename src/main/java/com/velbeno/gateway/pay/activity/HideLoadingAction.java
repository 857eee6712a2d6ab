/*
 * RxJava Action that hides the activity's loading view with GONE, so the view also stops taking
 * layout space.
 */
package com.velbeno.gateway.pay.activity;

import android.view.View;

import io.reactivex.functions.Action;

final class HideLoadingAction implements Action {
  private final GatewayPayActivity activity;

  HideLoadingAction(GatewayPayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.loadingView.setVisibility(View.GONE);
  }
}
