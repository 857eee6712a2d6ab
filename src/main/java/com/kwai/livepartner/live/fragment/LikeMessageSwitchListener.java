/*
 * A stateless singleton that passes every like-message switch change to
 * CommentSettingFragment.onLikeMessageToggled, whether or not the user made it, and that method
 * stores the inverted value.
 */
package com.kwai.livepartner.live.fragment;

import com.velbeno.gifshow.widget.SlipSwitchButton;

final class LikeMessageSwitchListener implements SlipSwitchButton.OnSwitchChangeListener {
  static final SlipSwitchButton.OnSwitchChangeListener INSTANCE = new LikeMessageSwitchListener();

  private LikeMessageSwitchListener() {
  }

  @Override
  public final void onSwitchChanged(SlipSwitchButton switchButton, boolean checked, boolean byUser) {
    CommentSettingFragment.onLikeMessageToggled(checked);
  }
}
