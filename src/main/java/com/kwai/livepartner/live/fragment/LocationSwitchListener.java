/*
 * Reacts to the location switch on the prepare-live screen. Turning it on starts location through
 * the MapPlugin and asks the fragment for a location; turning it off puts the placeholder text
 * back.
 */
package com.kwai.livepartner.live.fragment;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.plugin.impl.map.MapPlugin;
import com.velbeno.gifshow.widget.SlipSwitchButton;
import com.velbeno.utility.impl.ImplRegistry;

final class LocationSwitchListener implements SlipSwitchButton.OnSwitchChangeListener {
  private final PrepareLiveFragment fragment;

  LocationSwitchListener(PrepareLiveFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onSwitchChanged(SlipSwitchButton switchButton, boolean checked, boolean byUser) {
    PrepareLiveFragment fragment = this.fragment;
    // Changes not made by the user are ignored, so setting the switch from code neither logs an
    // event nor starts location.
    if (byUser) {
      ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
      elementPackage.type = 1;
      elementPackage.type = 9;
      // Status stores the new state as 1 for on and 2 for off.
      elementPackage.status = checked ? 1 : 2;
      ClientLogger.logClickEvent("\u5730\u7406\u4f4d\u7f6e\u5f00\u5173", elementPackage);
      if (checked) {
        ImplRegistry.getInstance(MapPlugin.class).startLocation();
        fragment.requestLocation();
      } else {
        fragment.mLocation.setText(R.string.share_location_placeholder);
      }
    }
  }
}
