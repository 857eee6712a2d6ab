/*
 * Stateless switch listener shared through INSTANCE; it passes only the checked flag to
 * LiveSettingsActivity.applySwitchState and ignores the button and status.
 */
package com.velbeno.gifshow.settings;

import com.velbeno.gifshow.widget.SlipSwitchButton;

final class LiveSettingsSwitchListener implements SlipSwitchButton.OnSwitchChangeListener {
  static final SlipSwitchButton.OnSwitchChangeListener INSTANCE = new LiveSettingsSwitchListener();

  private LiveSettingsSwitchListener() {}

  @Override
  public final void onSwitchChanged(SlipSwitchButton button, boolean checked, boolean status) {
    LiveSettingsActivity.applySwitchState(checked);
  }
}
