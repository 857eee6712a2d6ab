package com.velbeno.gifshow.message.group;

import android.view.View;

import com.kwai.async.AsyncSchedulers;
import com.kwai.chat.group.KwaiGroupManager;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;

/**
 * The do-not-disturb switch: a tap asks the server to mute or unmute the group for this user and
 * the switch follows once it agrees.
 */
final class NotDisturbClickListener implements View.OnClickListener {
    private final GroupInfoFragment fragment;

    NotDisturbClickListener(GroupInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        boolean antiDisturbing = !fragment.mSlipSwitchNotDisturb.getSwitch();
        KwaiGroupManager.getInstance().setAntiDisturbing(fragment.targetId, antiDisturbing).observeOn(AsyncSchedulers.MAIN)
                .subscribe(new GroupInfoUpdateConsumer(fragment), new ErrorDialogConsumer());
    }
}
