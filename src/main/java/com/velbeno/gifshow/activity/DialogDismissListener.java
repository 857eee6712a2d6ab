package com.velbeno.gifshow.activity;

import android.content.DialogInterface;

/**
 * Set on every dialog GifshowActivity.showDialog shows: on dismiss the dialog leaves the
 * activity's list of shown dialogs, then the given listener (if any) hears of it.
 */
final class DialogDismissListener implements DialogInterface.OnDismissListener {
  private final GifshowActivity activity;
  private final DialogInterface.OnDismissListener listener;

  DialogDismissListener(GifshowActivity activity, DialogInterface.OnDismissListener listener) {
    this.activity = activity;
    this.listener = listener;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    if (activity.dialogs != null) {
      activity.dialogs.remove(dialog);
    }
    if (listener != null) {
      listener.onDismiss(dialog);
    }
  }
}
