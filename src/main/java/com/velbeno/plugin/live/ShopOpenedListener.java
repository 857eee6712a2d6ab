/*
 * Handles a shop-opened message from the long connection. It logs the message with the current
 * time and sets isDoubleTapHandled. It then posts a ShopEntranceTask to the main handler, delayed
 * by ThreadUtils.getRandomDelay applied to the message's displayMaxDelayMillis.
 */
package com.velbeno.plugin.live;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.livestream.longconnection.MessageListener;
import com.velbeno.utility.ThreadUtils;

final class ShopOpenedListener implements MessageListener {
  private final LivePlayFragment mFragment;

  ShopOpenedListener(LivePlayFragment fragment) {
    this.mFragment = fragment;
  }

  @Override
  public final void onMessage(MessageNano shopOpenedMessage) {
    LivePlayFragment fragment = this.mFragment;
    DebugLog.debug("live_shop", "shop_opened", ((LiveStreamMessages.SCShopOpened) shopOpenedMessage), System.currentTimeMillis());
    // The message must be an SCShopOpened; any other type throws ClassCastException on this cast.
    long duration = ThreadUtils.getRandomDelay(((LiveStreamMessages.SCShopOpened) shopOpenedMessage).displayMaxDelayMillis);
    fragment.isDoubleTapHandled = true;
    fragment.mainHandler.postDelayed(new ShopEntranceTask(fragment), duration);
  }
}
