/*
 * Supplies the live chat part with a session id, which is the photo's live stream id read each
 * time it is asked for.
 */
package com.velbeno.plugin.live;

import com.velbeno.plugin.live.parts.LiveChatPart;

/* synthetic */ final class LivePlayFragment$2 extends LiveChatPart.SessionIdProvider {
    final /* synthetic */ LivePlayFragment this$0;

    LivePlayFragment$2(LivePlayFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final String provideId() {
        return this.this$0.photo.getLiveStreamId();
    }
}
