package com.velbeno.gifshow.message;

import android.content.DialogInterface;

import com.kwai.android.gzone.R;
import com.kwai.async.AsyncSchedulers;
import com.kwai.chat.sdk.internal.biz.MessageBiz;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * The clear sheet's action on a single chat's info page: deletes the stored messages with the
 * user off the main thread, then confirms it.
 */
final class ClearMessageClickListener implements DialogInterface.OnClickListener {
    private final SingleUserInfoFragment fragment;

    ClearMessageClickListener(SingleUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final String targetId = fragment.userInfo.mId;
        Observable.fromCallable(() -> {
            MessageBiz.clearMessages(targetId, 0);
            return Boolean.TRUE;
        }).subscribeOn(Schedulers.io()).observeOn(AsyncSchedulers.MAIN)
                .subscribe(cleared -> ToastUtil.notify(R.string.message_clear_msg_success, new Object[0]), new ErrorDialogConsumer());
    }
}
