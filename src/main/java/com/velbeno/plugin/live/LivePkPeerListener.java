package com.velbeno.plugin.live;

import com.velbeno.gifshow.entity.UserInfo;
import com.velbeno.gifshow.entity.UserProfile;
import com.velbeno.plugin.live.model.LiveStreamClickType;
import com.velbeno.plugin.pk.LivePkAudiencePart;

/**
 * Called when a PK peer user info is clicked.
 * <p>
 * Bridges the PK audience part to dispatchClick with LIVE_PK_PEER type.
 */
final class LivePkPeerListener implements LivePkAudiencePart.PeerInfoClickListener {
    private final LivePlayFragment fragment;

    LivePkPeerListener(LivePlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPeerInfoClick(UserInfo peerUserInfo) {
        // Wraps the peer info in a UserProfile and reports the click as LIVE_PK_PEER.
        fragment.dispatchClick(new UserProfile(peerUserInfo), LiveStreamClickType.LIVE_PK_PEER, 17);
    }
}
