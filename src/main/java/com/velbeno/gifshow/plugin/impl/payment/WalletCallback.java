/*
 * Listener receiving a loaded WalletResponse, added through PaymentManager.addWalletListener and
 * removed by removeWalletListener.
 */
package com.velbeno.gifshow.plugin.impl.payment;

import com.velbeno.gifshow.model.response.WalletResponse;

public interface WalletCallback {

  void onWalletLoaded(WalletResponse response);
}
