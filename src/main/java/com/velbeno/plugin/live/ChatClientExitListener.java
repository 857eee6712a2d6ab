/*
 * Handles a chat client exit event for the live play fragment by either reconnecting the player
 * now or, when player release is deferred, only leaving a flag for later.
 */
package com.velbeno.plugin.live;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.plugin.live.parts.base.FragmentAwareComponent;

final class ChatClientExitListener implements FragmentAwareComponent.EventListener {
  private final LivePlayFragment mFragment;

  ChatClientExitListener(LivePlayFragment fragment) {
    this.mFragment = fragment;
  }

  @Override
  public final void onEvent(FragmentAwareComponent.Event event) {
    LivePlayFragment fragment = this.mFragment;
    if(!fragment.isPlayerReleaseDeferred) {
      fragment.livePlayer.restartPlayer();
      GifshowApplication.getLogManager().logCustomEvent("LivePlayer.tryReconnect", "LiveChatClientExitEvent");
      fragment.livePlayer.requestPlayConfig(false);
      return;
    }

    // When release is deferred, the reconnect is skipped and only resumePending is set.
    fragment.livePlayer.resumePending = true;
  }
}
