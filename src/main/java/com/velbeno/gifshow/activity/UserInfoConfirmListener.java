/*
 * Handles any dialog button by passing its stored user id to UserInfoEditActivity.logEditClick.
 */
package com.velbeno.gifshow.activity;

import android.content.DialogInterface;

/**
 * 对话框按钮的点击监听器
 */
final class UserInfoConfirmListener implements DialogInterface.OnClickListener {
    private final String userId;

    UserInfoConfirmListener(String userId) {
        this.userId = userId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        UserInfoEditActivity.logEditClick(userId);
    }
}
