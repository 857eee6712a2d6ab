/*
 * Handles a dialog button by turning the trust device switch back on without firing the switch
 * listener, then reattaching the activity's switchListener.
 */
package com.velbeno.gifshow.activity;

import android.content.DialogInterface;

import com.velbeno.gifshow.widget.SlipSwitchButton;

/**
 * 将信任设备开关恢复为开启状态的对话框按钮监听器
 */
final class TrustSwitchDialogListener implements DialogInterface.OnClickListener {
    private final SwitchChangeListener parent;
    private final SlipSwitchButton switchButton;

    TrustSwitchDialogListener(
            SwitchChangeListener parent, SlipSwitchButton switchButton) {
        this.parent = parent;
        this.switchButton = switchButton;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SwitchChangeListener parent = this.parent;
        SlipSwitchButton switchButton = this.switchButton;
        // 暂时移除监听，避免恢复开关时再次触发回调
        switchButton.setOnSwitchChangeListener(null);
        switchButton.setSwitch(true);
        // This must come after setSwitch; reattaching first would fire the callback while the
        // switch is being restored.
        switchButton.setOnSwitchChangeListener(parent.activity.switchListener);
    }
}
