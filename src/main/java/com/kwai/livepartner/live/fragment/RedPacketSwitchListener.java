/*
 * A stateless singleton that passes every red-packet switch change to
 * CommentSettingFragment.onRedPacketToggled, whether or not the user made it, and that method
 * stores the inverted value.
 */
package com.kwai.livepartner.live.fragment;

import com.velbeno.gifshow.widget.SlipSwitchButton;

final class RedPacketSwitchListener implements SlipSwitchButton.OnSwitchChangeListener {
  static final SlipSwitchButton.OnSwitchChangeListener INSTANCE = new RedPacketSwitchListener();

  private RedPacketSwitchListener() {
  }

  @Override
  public final void onSwitchChanged(SlipSwitchButton switchButton, boolean checked, boolean byUser) {
    CommentSettingFragment.onRedPacketToggled(checked);
  }
}
