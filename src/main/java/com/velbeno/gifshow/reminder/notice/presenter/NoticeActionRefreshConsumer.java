/*
 * An Rx consumer that ignores the item it receives and calls refresh on the presenter it was built
 * with.
 */
package com.velbeno.gifshow.reminder.notice.presenter;

final class NoticeActionRefreshConsumer implements io.reactivex.functions.Consumer {

    private final NoticeActionPresenter presenter;

    NoticeActionRefreshConsumer(NoticeActionPresenter noticeActionPresenter) {
        this.presenter = noticeActionPresenter;
    }

    @Override
    public final void accept(Object obj) {
        this.presenter.refresh();
    }
}
