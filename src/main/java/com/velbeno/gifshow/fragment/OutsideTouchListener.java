package com.velbeno.gifshow.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.velbeno.utility.UiUtils;

final class OutsideTouchListener implements View.OnTouchListener {
    private final SharePanelDialog dialog;

    OutsideTouchListener(SharePanelDialog sharePanelDialog) {
        this.dialog = sharePanelDialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Touches inside the panel return false so the panel still receives them. Outside touches
        // call dismissAllowingStateLoss() and are consumed.
        if (!UiUtils.isTouchOutside(this.dialog.dialogView, motionEvent)) {
            return false;
        }
        this.dialog.dismissAllowingStateLoss();
        return true;
    }
}
