package com.velbeno.gifshow.message;

import android.view.View;

import com.kwai.async.AsyncSchedulers;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.UserSimpleInfo;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.retrofit.function.ResponseMapper;

/**
 * The block switch of a single chat's info page: a tap blocks the user (or lifts the block) on
 * the server; the switch and the relation rows follow the answer, a failure puts the switch back.
 */
final class BlockSwitchClickListener implements View.OnClickListener {
    private final SingleUserInfoFragment fragment;

    BlockSwitchClickListener(SingleUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        final UserSimpleInfo user = fragment.userInfo;
        if (user == null) {
            return;
        }
        // The switch flips itself after this listener, so its state here is the one before the tap.
        final boolean block = !fragment.mSlipSwitchAddBlack.getSwitch();
        String ownerId = GifshowApplication.currentUser.getId();
        (block ? GifshowApplication.getApiService().blockUserAdd(ownerId, user.mId, fragment.getPageUrl(), fragment.getPrevUrl())
                : GifshowApplication.getApiService().blockUserDelete(ownerId, user.mId, fragment.getPageUrl(), fragment.getPrevUrl()))
                .map(new ResponseMapper<>()).observeOn(AsyncSchedulers.MAIN)
                .subscribe(response -> {
                    user.mIsBlocked = block;
                    fragment.mSlipSwitchAddBlack.setSwitch(block);
                    fragment.refreshRelationship();
                }, new ErrorDialogConsumer() {
                    @Override
                    public void accept(Object throwable) {
                        fragment.mSlipSwitchAddBlack.setSwitch(!block);
                        super.accept(throwable);
                    }
                });
    }
}
