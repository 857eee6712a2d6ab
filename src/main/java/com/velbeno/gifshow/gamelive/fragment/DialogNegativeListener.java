/*
 * Stateless shared dialog listener: any click calls GameEditorPanelFragment.postEditDisable,
 * whatever the dialog or button index.
 */
package com.velbeno.gifshow.gamelive.fragment;

import android.content.DialogInterface;

final class DialogNegativeListener implements DialogInterface.OnClickListener {
  static final DialogInterface.OnClickListener INSTANCE = new DialogNegativeListener();

  private DialogNegativeListener() {
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    GameEditorPanelFragment.postEditDisable();
  }
}
