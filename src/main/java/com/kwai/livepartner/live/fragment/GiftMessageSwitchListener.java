/*
 * A stateless singleton that passes every gift-message switch change to
 * CommentSettingFragment.onGiftMessageToggled, whether or not the user made it, and that method
 * stores the inverted value.
 */
package com.kwai.livepartner.live.fragment;

import com.velbeno.gifshow.widget.SlipSwitchButton;

final class GiftMessageSwitchListener implements SlipSwitchButton.OnSwitchChangeListener {
  static final SlipSwitchButton.OnSwitchChangeListener INSTANCE = new GiftMessageSwitchListener();

  private GiftMessageSwitchListener() {
  }

  @Override
  public final void onSwitchChanged(SlipSwitchButton switchButton, boolean checked, boolean byUser) {
    CommentSettingFragment.onGiftMessageToggled(checked);
  }
}
