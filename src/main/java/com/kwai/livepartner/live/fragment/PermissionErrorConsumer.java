package com.kwai.livepartner.live.fragment;

import com.velbeno.gifshow.widget.SlipSwitchButton;

import io.reactivex.functions.Consumer;

/**
 * A permission request that failed leaves its switch as it was before the user flipped it.
 */
final class PermissionErrorConsumer implements Consumer<Throwable> {
  private final SlipSwitchButton switchButton;
  private final boolean checked;

  PermissionErrorConsumer(SlipSwitchButton switchButton, boolean checked) {
    this.switchButton = switchButton;
    this.checked = checked;
  }

  @Override
  public final void accept(Throwable throwable) {
    switchButton.setSwitch(!checked, false);
  }
}
