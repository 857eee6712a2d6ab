/*
 * Clears the trigger's dialog reference once the alert dialog is dismissed, so a later replug
 * skips calling dismiss on it.
 */
package com.velbeno.plugin.live.headset;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {
  final AlertSubscriber subscriber;

  DismissListener(final AlertSubscriber s) {
    subscriber = s;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    subscriber.trigger.dialog = null;
  }
}
