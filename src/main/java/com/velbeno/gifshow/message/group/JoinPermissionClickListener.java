package com.velbeno.gifshow.message.group;

import android.view.View;

import com.kwai.async.AsyncSchedulers;
import com.kwai.chat.group.KwaiGroupManager;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;

/**
 * The master's join-approval switch: a tap asks the server for the other state (2: joining needs
 * the master's approval, 1: anyone invited joins) and the switch follows once it agrees.
 */
final class JoinPermissionClickListener implements View.OnClickListener {
    private final GroupInfoFragment fragment;

    JoinPermissionClickListener(GroupInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int joinPermission = fragment.mSlipSwitchJoinPermission.getSwitch() ? 1 : 2;
        KwaiGroupManager.getInstance().setJoinPermission(fragment.targetId, joinPermission).observeOn(AsyncSchedulers.MAIN)
                .subscribe(new GroupInfoUpdateConsumer(fragment), new ErrorDialogConsumer());
    }
}
