/*
 * Click handler for the floating red-packet button. It logs the click, then either relaunches
 * LiveStreamActivity asking it to send a red packet or shows a not-supported toast. The home menu
 * list is toggled in both cases.
 */
package com.kwai.livepartner.live.service;

import android.content.Intent;
import android.view.View;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.activity.LiveStreamActivity;
import com.kwai.livepartner.live.util.FloatToastHelper;
import com.velbeno.gifshow.log.ClientLogger;

final class FloatRedPacketClickListener implements View.OnClickListener {
  final LiveStreamService service;

  FloatRedPacketClickListener(LiveStreamService service) {
    this.service = service;
  }

  @Override public final void onClick(View v) {
    ClientEvent.ElementPackage elementPackage = ClientLogger.buildElementPackage("name", 0, v);
    ClientLogger.logClickEvent("直播浮窗红包", elementPackage);
    // All three checks must pass: pushConfig must exist and report red-packet support, and
    // launchExtras must be present because they are copied into the intent. Any null or false
    // value falls through to the toast.
    if (service.pushConfig != null && service.pushConfig.mHasRedPack && service.launchExtras != null) {
      Intent intent = new Intent(service.getApplicationContext(), LiveStreamActivity.class);
      // NEW_TASK is needed because the activity is started from a Service context, not from an
      // Activity.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("key_force_stop_push", false);
      intent.putExtra("key_normal_stop_push", false);
      intent.putExtra("key_send_red_packet", true);
      // launchExtras are added after the three explicit extras, so a key of the same name in them
      // overrides those values.
      intent.putExtras(service.launchExtras);
      service.startActivity(intent);
    } else {
      FloatToastHelper.showInfoRes(R.string.not_support);
    }
    service.homeView.toggleMenuList();
  }

}
