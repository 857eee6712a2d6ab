package com.velbeno.gifshow.message.group;

import android.content.DialogInterface;

import com.kwai.async.AsyncSchedulers;
import com.kwai.chat.sdk.internal.biz.MessageBiz;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * The clear sheet's action: deletes the group chat's stored messages off the main thread, then
 * tells the user how it went.
 */
final class ClearMessageClickListener implements DialogInterface.OnClickListener {
    private final GroupInfoFragment fragment;

    ClearMessageClickListener(GroupInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final String targetId = fragment.targetId;
        Observable.fromCallable(() -> {
            MessageBiz.clearMessages(targetId, 4);
            return Boolean.TRUE;
        }).subscribeOn(Schedulers.io()).observeOn(AsyncSchedulers.MAIN)
                .subscribe(GroupInfoFragment::onClearMsgResult, new GroupInfoFragment$3(fragment));
    }
}
