/*
 * Click handler for the floating privacy toggle. It broadcasts the opposite of the view's current
 * selected state as a sticky SwitchEvent, then logs the click with that new state.
 */
package com.kwai.livepartner.live.service;

import android.view.View;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.livepartner.live.event.SwitchEvent;
import com.velbeno.gifshow.log.ClientLogger;

import org.greenrobot.eventbus.EventBus;

final class FloatPrivacyClickListener implements View.OnClickListener {
  final LiveStreamService service;

  FloatPrivacyClickListener(LiveStreamService service) {
    this.service = service;
  }

  @Override public final void onClick(View v) {
    boolean status = v.isSelected(); // 状态和 setSelected 的参数一致
    // A sticky post keeps the latest SwitchEvent, so subscribers that register later still receive
    // the current privacy state.
    EventBus.getDefault().postSticky(new SwitchEvent(!status));
    ClientEvent.ElementPackage elementPackage = ClientLogger.buildElementPackage("name", 0, v);
    // A new state of true is logged as status 2 and false as 1; this handler does not change the
    // view's own selected state.
    elementPackage.status = !status ?
                                   2 :
                                   1;
    ClientLogger.logClickEvent("直播浮窗隐私模式", elementPackage);
  }
}
