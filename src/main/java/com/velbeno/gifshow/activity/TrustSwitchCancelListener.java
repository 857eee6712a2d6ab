/*
 * Handles a dialog button by calling verifyAccount(false, true) on the activity held by the parent
 * SwitchChangeListener; the dialog and the button are ignored.
 */
package com.velbeno.gifshow.activity;

import android.content.DialogInterface;

/**
 * 信任设备开关对话框按钮的监听器
 */
final class TrustSwitchCancelListener implements DialogInterface.OnClickListener {
    private final SwitchChangeListener parent;

    TrustSwitchCancelListener(SwitchChangeListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        parent.activity.verifyAccount(false, true);
    }
}
