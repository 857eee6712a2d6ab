/*
 * Confirm handler for removing an assistant. It sends the delete request for the user in the
 * current live stream, then hands a successful result to RemoveAdminConsumer and an error to an
 * error-dialog consumer. resId carries the cancel entry that led here through to the success
 * handler.
 */
package com.velbeno.plugin.live.user.adapter;

import android.content.DialogInterface;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.UserInfo;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.plugin.live.LiveApiProvider;
import com.velbeno.retrofit.function.ResponseMapper;

final class RemoveAdminClickListener implements DialogInterface.OnClickListener {
    private final LiveAdminListAdapter.LiveAdminPrensenter presenter;
    private final UserInfo user;
    private final int resId;

    RemoveAdminClickListener(LiveAdminListAdapter.LiveAdminPrensenter presenter, UserInfo user, int resId) {
        this.presenter = presenter;
        this.user = user;
        this.resId = resId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The user's watching flag is sent with the ids. The same flag later decides whether the
        // watcher count drops.
        LiveApiProvider.getLiveApi().deleteAssistant(user.mId, presenter.adapter.liveStreamId, user.isWatching())
                .map(new ResponseMapper<>())
                .subscribe(
                        new RemoveAdminConsumer(presenter, user, resId),
                        new ErrorDialogConsumer((GifshowActivity) presenter.getActivity()));
    }

}
