/*
 * Waits for a gift item's first layout and then removes itself, so it runs only once. It then
 * posts ShowGuideDialogRunnable 400 ms later to show the campaign guide anchored to that item.
 */
package com.velbeno.plugin.gift;

import android.view.ViewTreeObserver;

import com.velbeno.gifshow.util.ViewHolder;
import com.velbeno.utility.ThreadUtils;

final class GiftItemLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final GiftListAdapter adapter;
  final ViewHolder holder;

  GiftItemLayoutListener(GiftListAdapter adapter, ViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public final void onGlobalLayout() {
    holder.view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    ThreadUtils.postDelayed(new ShowGuideDialogRunnable(this, holder), 400L);
  }
}
