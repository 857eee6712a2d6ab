/*
 * Delayed step, posted by GiftItemLayoutListener, that opens the campaign guide for one gift item.
 * It builds a dialog anchored to the item view with the adapter's compact flag and stores it on
 * the adapter for dismissGuideDialog. It then marks the guide shown so later binds skip it. Does
 * nothing while a stored dialog is still showing.
 */
package com.velbeno.plugin.gift;

import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.util.ViewHolder;
import com.velbeno.plugin.newyearactiviry.LiveGiftNewYearActivityGuideDialog;

final class ShowGuideDialogRunnable implements Runnable {
  private final GiftItemLayoutListener layoutListener;
  private final ViewHolder holder;

  ShowGuideDialogRunnable(GiftItemLayoutListener layoutListener,
      ViewHolder holder) {
    this.layoutListener = layoutListener;
    this.holder = holder;
  }

  @Override
  public final void run() {
    GiftItemLayoutListener layoutListener = this.layoutListener;
    ViewHolder holder = this.holder;
    if (layoutListener.adapter.guideDialog == null
        || !layoutListener.adapter.guideDialog.isShowing()) {
      layoutListener.adapter.guideDialog = new LiveGiftNewYearActivityGuideDialog(
          holder.view.getContext(),
          holder.view,
          layoutListener.adapter.compact);
      layoutListener.adapter.guideDialog.show();
      AppPreferences.markFirstShowGiftNewYearActivityGuideDone();
    }
  }
}
