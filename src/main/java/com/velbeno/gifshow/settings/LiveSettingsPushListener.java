/*
 * Switch listener that saves the live treasure-box setting to AppPreferences and logs each change
 * as a click event carrying the new state.
 */
package com.velbeno.gifshow.settings;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.widget.SlipSwitchButton;

final class LiveSettingsPushListener implements SlipSwitchButton.OnSwitchChangeListener {
  private final LiveSettingsActivity activity;

  LiveSettingsPushListener(LiveSettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onSwitchChanged(SlipSwitchButton button, boolean isChecked, boolean status) {
    AppPreferences.setLiveTreasureBoxSwitchOn(isChecked);
    // Turning the switch on also sets the next show time to -1L; turning it off leaves the stored
    // time unchanged.
    if (isChecked) {
      AppPreferences.setLiveTreasureBoxNextShowTime(-1L);
    }
    ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
    elementPackage.action = 30239;
    // The status is inverted relative to the switch: on logs 0, off logs 1.
    elementPackage.status = isChecked ? 0 : 1;
    ClientLogger.logClickEvent(1, elementPackage, null);
  }
}
