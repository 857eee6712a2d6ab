/*
 * Long-connection listener for the fragment whose chat-ready and disconnect callbacks only run the
 * adapter's default handling and add nothing of their own.
 */
package com.velbeno.plugin.live;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.velbeno.livestream.longconnection.ConnectionListener;

/* synthetic */ final class LivePlayFragment$10 extends ConnectionListener.LongConnectionAdapter {
    final /* synthetic */ LivePlayFragment this$0;

    LivePlayFragment$10(LivePlayFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onLiveChatReady(LiveStreamMessages.SCLiveChatReady m) {
        super.onLiveChatReady(m);
    }

    @Override
    public final void onDisconnected() {
        super.onDisconnected();
    }
}
