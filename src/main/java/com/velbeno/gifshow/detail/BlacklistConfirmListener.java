/*
 * Dialog confirm handler that starts deleting the photo on a background executor and posts a
 * removal event at once, without waiting for the delete to finish.
 */
package com.velbeno.gifshow.detail;

import android.content.DialogInterface;

import com.kwai.async.AsyncExecutor;

import org.greenrobot.eventbus.EventBus;

import com.velbeno.gifshow.events.DetailRemoveEvent;

final class BlacklistConfirmListener implements DialogInterface.OnClickListener {
    private final PhotoActionHelper presenter;

    BlacklistConfirmListener(PhotoActionHelper photoActionHelper) {
        this.presenter = photoActionHelper;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PhotoActionHelper photoActionHelper = this.presenter;
        // Deletion errors are handled inside DeleteFileTask, not here.
        AsyncExecutor.submit(new DeleteFileTask(photoActionHelper));
        EventBus.getDefault().post(new DetailRemoveEvent(photoActionHelper.photo, 6));
    }
}
