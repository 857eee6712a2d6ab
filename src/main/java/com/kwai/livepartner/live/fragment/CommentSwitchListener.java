/*
 * A stateless singleton that passes every comment switch change to
 * CommentSettingFragment.onCommentToggled, whether or not the user made it, and that method stores
 * the inverted value.
 */
package com.kwai.livepartner.live.fragment;

import com.velbeno.gifshow.widget.SlipSwitchButton;

final class CommentSwitchListener implements SlipSwitchButton.OnSwitchChangeListener {
  static final SlipSwitchButton.OnSwitchChangeListener INSTANCE = new CommentSwitchListener();

  private CommentSwitchListener() {
  }

  @Override
  public final void onSwitchChanged(SlipSwitchButton switchButton, boolean checked, boolean byUser) {
    CommentSettingFragment.onCommentToggled(checked);
  }
}
