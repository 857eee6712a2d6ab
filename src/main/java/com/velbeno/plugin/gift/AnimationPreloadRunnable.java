/*
 * Deferred retry step that hands one gift back to the shared animation downloader, which reports
 * to the shared animation callback.
 */
package com.velbeno.plugin.gift;

import com.velbeno.gifshow.model.Gift;

final class AnimationPreloadRunnable implements Runnable {
  private final Gift gift;

  AnimationPreloadRunnable(Gift gift) {
    this.gift = gift;
  }

  @Override
  public final void run() {
    Gift gift = this.gift;
    GiftCache.animationLoader.download(gift, GiftCache.animationCallback);
  }
}
