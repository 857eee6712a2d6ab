/*
 * When the dialog it is attached to is dismissed, sets the bindPhonePrompted flag of the gift box
 * view it was built with back to false.
 */
package com.velbeno.plugin.gift;

import android.content.DialogInterface;

final class GiftBoxDismissListener implements DialogInterface.OnDismissListener {
  private final GiftBoxView giftBoxView;

  GiftBoxDismissListener(GiftBoxView giftBoxView) {
    this.giftBoxView = giftBoxView;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    giftBoxView.bindPhonePrompted = false;
  }
}
