/*
 * Rx consumer of a Boolean. True mutes the live player and clears wasPausedForPlayer, false
 * unmutes it, and a value of another type throws ClassCastException.
 */
package com.velbeno.plugin.live;

import io.reactivex.functions.Consumer;

final class LivePlayStateConsumer implements Consumer {
  private final LivePlayFragment mFragment;

  LivePlayStateConsumer(LivePlayFragment fragment) {
    this.mFragment = fragment;
  }

  @Override
  public final void accept(Object o) {
    LivePlayFragment fragment = this.mFragment;
    if(((Boolean) o).booleanValue()) {
      fragment.livePlayer.mute();
      fragment.wasPausedForPlayer = false;
      return;
    }

    fragment.livePlayer.unmute();
  }
}
