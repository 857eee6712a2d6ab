/*
 * A stateless singleton that passes every system-notice switch change to
 * CommentSettingFragment.onSystemNoticeToggled, whether or not the user made it, and that method
 * stores the inverted value.
 */
package com.kwai.livepartner.live.fragment;

import com.velbeno.gifshow.widget.SlipSwitchButton;

final class SystemNoticeSwitchListener implements SlipSwitchButton.OnSwitchChangeListener {
  static final SlipSwitchButton.OnSwitchChangeListener INSTANCE = new SystemNoticeSwitchListener();

  private SystemNoticeSwitchListener() {
  }

  @Override
  public final void onSwitchChanged(SlipSwitchButton switchButton, boolean checked, boolean byUser) {
    CommentSettingFragment.onSystemNoticeToggled(checked);
  }
}
