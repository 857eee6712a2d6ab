/*
 * Toggles hiding of the floating message view, using the clicked view's selected flag to mean
 * "messages hidden". Every click is logged before the state changes.
 */
package com.kwai.livepartner.live.service;

import android.view.View;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.log.ClientLogger;

final class LiveStreamService$5 implements View.OnClickListener {
    final LiveStreamService this$0;

    LiveStreamService$5(LiveStreamService liveStreamService) {
        this.this$0 = liveStreamService;
    }

    @Override
    public final void onClick(View view) {
        ClientEvent.ElementPackage elementPackage = ClientLogger.buildElementPackage("name", 0, view);
        // The logged status is 1 when the click hides the messages (not yet selected) and 2 when
        // it shows them again.
        elementPackage.status = 1;
        if (view.isSelected()) {
            elementPackage.status = 2;
        }
        ClientLogger.logClickEvent("直播浮窗消息隐藏", elementPackage);
        if (view.isSelected()) {
            // When the messages are unhidden, the message view becomes visible only if the host
            // activity is not visible.
            LiveStreamService.setViewVisibility(this.this$0.messageView, !this.this$0.hostActivityVisible);
            view.setSelected(false);
            return;
        }
        LiveStreamService.setViewVisibility(this.this$0.messageView, false);
        view.setSelected(true);
    }
}
