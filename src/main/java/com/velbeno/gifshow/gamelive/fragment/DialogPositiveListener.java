/*
 * Stateless shared dialog listener: any click calls GameEditorPanelFragment.postEditEnable,
 * whatever the dialog or button index.
 */
package com.velbeno.gifshow.gamelive.fragment;

import android.content.DialogInterface;

final class DialogPositiveListener implements DialogInterface.OnClickListener {
  static final DialogInterface.OnClickListener INSTANCE = new DialogPositiveListener();

  private DialogPositiveListener() {
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    GameEditorPanelFragment.postEditEnable();
  }
}
