/*
 * User info provider for the live chat part that keeps the fragment reference and adds no
 * overrides of its own.
 */
package com.velbeno.plugin.live;

import com.velbeno.plugin.live.parts.LiveChatPart;

/* synthetic */ final class LivePlayFragment$4 extends LiveChatPart.UserInfoProvider {
    final /* synthetic */ LivePlayFragment this$0;

    LivePlayFragment$4(LivePlayFragment this$0) {
        this.this$0 = this$0;
    }
}
