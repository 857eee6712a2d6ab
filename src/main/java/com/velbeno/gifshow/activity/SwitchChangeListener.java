package com.velbeno.gifshow.activity;

import com.velbeno.gifshow.widget.SlipSwitchButton;

/**
 * The account security page's protection switch listener; its dialog buttons reach the page
 * through it.
 */
abstract class SwitchChangeListener implements SlipSwitchButton.OnSwitchChangeListener {
    final AccountSecurityActivity activity;

    SwitchChangeListener(AccountSecurityActivity activity) {
        this.activity = activity;
    }
}
