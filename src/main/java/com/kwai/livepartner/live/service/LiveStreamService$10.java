/*
 * Handles a tap on the floating window's text item: it logs the click, runs the service's
 * access$8000 helper, then toggles the home view's menu list.
 */
package com.kwai.livepartner.live.service;

import android.view.View;

import com.velbeno.gifshow.log.ClientLogger;

final class LiveStreamService$10 implements View.OnClickListener {
    final LiveStreamService service;

    LiveStreamService$10(LiveStreamService this$0) {
        service = this$0;
    }

    @Override
    public final void onClick(View v) {
        ClientLogger.logClickEvent("直播浮窗文字", ClientLogger.buildElementPackage("name", 0, v));
        LiveStreamService.access$8000(service);
        service.homeView.toggleMenuList();
    }
}
