/*
 * Switch listener tied to one view at construction; each change passes that view and the new
 * checked flag to AboutUsActivity.applyViewSwitchState, and it ignores the button and status.
 */
package com.velbeno.gifshow.settings;

import android.view.View;

import com.velbeno.gifshow.widget.SlipSwitchButton;

final class AboutUsViewSwitchListener implements SlipSwitchButton.OnSwitchChangeListener {
  private final View view;

  AboutUsViewSwitchListener(View view) {
    this.view = view;
  }

  @Override
  public final void onSwitchChanged(SlipSwitchButton button, boolean checked, boolean status) {
    AboutUsActivity.applyViewSwitchState(this.view, checked);
  }
}
