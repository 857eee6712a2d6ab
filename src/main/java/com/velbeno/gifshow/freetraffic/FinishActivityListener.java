/*
 * Dialog click listener that closes the given activity through FreeTrafficPrompt.finishActivity
 * and ignores which button index was pressed; it serves as the cancel button of the free-traffic
 * warning dialog.
 */
package com.velbeno.gifshow.freetraffic;

import android.content.DialogInterface;

import com.velbeno.gifshow.activity.GifshowActivity;

final class FinishActivityListener implements DialogInterface.OnClickListener {
  private final GifshowActivity activity;

  FinishActivityListener(GifshowActivity gifshowActivity) {
    this.activity = gifshowActivity;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    FreeTrafficPrompt.finishActivity(this.activity);
  }
}
