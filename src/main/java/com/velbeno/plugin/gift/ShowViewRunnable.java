/*
 * Makes host.val$a.slideInView visible when it runs, and does nothing if that view is null.
 */
package com.velbeno.plugin.gift;

import android.view.View;

final class ShowViewRunnable implements Runnable {
  private final GiftBoxView$10 host;

  ShowViewRunnable(GiftBoxView$10 host) {
    this.host = host;
  }

  @Override
  public final void run() {
    GiftBoxView$10 host = this.host;
    if (host.val$a.slideInView != null) {
      host.val$a.slideInView.setVisibility(View.VISIBLE);
    }
  }
}
