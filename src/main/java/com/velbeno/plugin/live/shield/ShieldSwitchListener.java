/*
 * Receives the checked-state and toggle events of the gift and message shield checkboxes.
 */
package com.velbeno.plugin.live.shield;

public interface ShieldSwitchListener {
   void onMessageCheckedChanged(boolean isChecked);
    void onGiftCheckedChanged(boolean isChecked);

    void onMessageShieldToggled(boolean switchOpen);

    void onGiftShieldToggled(boolean switchOpen);

}
