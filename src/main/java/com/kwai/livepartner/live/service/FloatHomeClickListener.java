/*
 * Click handler for the floating window's home button. It logs the click, asks the shared
 * LiveStreamService to start its live activity, then toggles the service's home menu list.
 */
package com.kwai.livepartner.live.service;

import android.view.View;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.log.ClientLogger;

final class FloatHomeClickListener implements View.OnClickListener {
  final LiveStreamService service;

  FloatHomeClickListener(LiveStreamService service) {
    this.service = service;
  }

  @Override public final void onClick(View v) {
    ClientEvent.ElementPackage elementPackage = ClientLogger.buildElementPackage("name", 0, v);
    ClientLogger.logClickEvent("直播浮窗首页", elementPackage);
    service.startLiveActivity(false, false);
    service.homeView.toggleMenuList();
  }

}
