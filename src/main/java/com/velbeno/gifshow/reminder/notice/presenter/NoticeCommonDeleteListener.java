/*
 * Handles a click on the notice dialog. When the chosen entry is the remove string, it starts a
 * NoticeDeleteTask for the presenter's current notice, showing the deleting message while the task
 * runs. Any other entry is ignored.
 */
package com.velbeno.gifshow.reminder.notice.presenter;

import android.content.DialogInterface;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QNotice;

final class NoticeCommonDeleteListener implements DialogInterface.OnClickListener {

    private final NoticeCommonPresenter presenter;

    NoticeCommonDeleteListener(NoticeCommonPresenter noticeCommonPresenter) {
        this.presenter = noticeCommonPresenter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        NoticeCommonPresenter noticeCommonPresenter = this.presenter;
        // the dialog reports the chosen item by its string resource id
        if (i == R.string.remove) {
            QNotice qNotice = noticeCommonPresenter.notice;
            // The presenter's activity is cast to GifshowActivity, so this listener needs a
            // presenter hosted in one. The notice is read at click time, not when the listener is
            // built.
            new NoticeDeleteTask(noticeCommonPresenter, (GifshowActivity) noticeCommonPresenter.getActivity(), qNotice)
                    .setMessage(R.string.deleting).execute();
        }
    }
}
