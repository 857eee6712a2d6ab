/*
 * Toggles the floating microphone flag. The view's current selection is inverted and posted as a
 * sticky FlagEvent, so subscribers that register later still receive the latest state. The click
 * is then logged; the view's own selected state is not changed here.
 */
package com.kwai.livepartner.live.service;

import android.view.View;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.livepartner.live.event.FlagEvent;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.log.ClientLogger;

import org.greenrobot.eventbus.EventBus;

final class LiveStreamService$14 implements View.OnClickListener {
    final LiveStreamService service;

    LiveStreamService$14(LiveStreamService this$0) {
        service = this$0;
    }

    @Override
    public final void onClick(View v) {
        boolean selected = v.isSelected();
        DebugLog.debug(service.getLogTag(), "click float microphone ", !selected);
        EventBus.getDefault().postSticky(new FlagEvent(!selected));
        ClientEvent.ElementPackage elementPackage = ClientLogger.buildElementPackage("name", 0, v);
        // Status 2 marks turning the flag on (the view was unselected); status 1 marks turning it
        // off.
        elementPackage.status = !selected?2:1;
        ClientLogger.logClickEvent("直播浮窗麦克风", elementPackage);
    }
}
