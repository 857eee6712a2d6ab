/*
 * Text provider for the live chat part that keeps the fragment reference and adds no overrides of
 * its own.
 */
package com.velbeno.plugin.live;

import com.velbeno.plugin.live.parts.LiveChatPart;

/* synthetic */ final class LivePlayFragment$3 extends LiveChatPart.TextProvider {
    final /* synthetic */ LivePlayFragment this$0;

    LivePlayFragment$3(LivePlayFragment this$0) {
        this.this$0 = this$0;
    }
}
