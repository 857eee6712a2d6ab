/*
 * Stateless switch listener shared through INSTANCE; it forwards only the checked flag to
 * AboutUsActivity.applySwitchState and ignores the button and status arguments.
 */
package com.velbeno.gifshow.settings;

import com.velbeno.gifshow.widget.SlipSwitchButton;

final class AboutUsSwitchListener implements SlipSwitchButton.OnSwitchChangeListener {
  static final SlipSwitchButton.OnSwitchChangeListener INSTANCE = new AboutUsSwitchListener();

  private AboutUsSwitchListener() {}

  @Override
  public final void onSwitchChanged(SlipSwitchButton button, boolean checked, boolean status) {
    AboutUsActivity.applySwitchState(checked);
  }
}
