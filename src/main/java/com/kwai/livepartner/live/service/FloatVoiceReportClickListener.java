/*
 * Click handler for the floating voice-report toggle. It stores the opposite of the view's
 * selected state as the gift-speech preference, posts a LivePausedEvent, then logs the click with
 * the new state.
 */
package com.kwai.livepartner.live.service;

import android.view.View;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.livepartner.live.event.LivePausedEvent;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.velbeno.gifshow.log.ClientLogger;

import org.greenrobot.eventbus.EventBus;

final class FloatVoiceReportClickListener implements View.OnClickListener {
  final LiveStreamService service;

  FloatVoiceReportClickListener(LiveStreamService service) {
    this.service = service;
  }

  @Override public final void onClick(View v) {
    boolean status = v.isSelected(); // 状态和 setSelected 的参数一致
    // The preference is written before the event is posted, so subscribers reacting to
    // LivePausedEvent already see the new value.
    LivePartnerPrefs.setOpenGiftSpeech(!status);
    EventBus.getDefault().post(new LivePausedEvent());
    ClientEvent.ElementPackage elementPackage = ClientLogger.buildElementPackage("name", 0, v);
    // Status 2 records that speech was switched on and 1 that it was switched off.
    elementPackage.status = !status ?
                                   2 :
                                   1;
    ClientLogger.logClickEvent("直播浮窗语音播报", elementPackage);
  }
}
