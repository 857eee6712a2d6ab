/*
 * Forwards a click inside live chat to the fragment's shared click dispatch, together with the
 * clicked profile, the LIVE_CHAT type and the code 6.
 */
package com.velbeno.plugin.live;

import com.velbeno.plugin.live.model.LiveStreamClickType;
import com.velbeno.plugin.live.parts.LiveChatPart;
import com.velbeno.plugin.live.parts.base.FragmentAwareComponent;

final class LiveChatClickListener implements FragmentAwareComponent.EventListener {
  private final LivePlayFragment mFragment;

  LiveChatClickListener(LivePlayFragment fragment) {
    this.mFragment = fragment;
  }

  @Override
  public final void onEvent(FragmentAwareComponent.Event event) {
    LivePlayFragment fragment = this.mFragment;
    // The event is cast to LiveChatPart.ChatPlayerListener, so an event of any other type throws
    // ClassCastException.
    fragment.dispatchClick(
        ((LiveChatPart.ChatPlayerListener) event).profile,
        LiveStreamClickType.LIVE_CHAT,
        6
    );
  }
}
