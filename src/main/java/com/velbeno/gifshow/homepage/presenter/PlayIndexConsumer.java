/*
 * Starts playback on a FeedItemPlayPresenter when the received index equals its lastPosition and
 * its position is the feed helper's current index; any other index is ignored.
 */
package com.velbeno.gifshow.homepage.presenter;

import io.reactivex.functions.Consumer;

final class PlayIndexConsumer implements Consumer {
    private final FeedItemPlayPresenter presenter;

    PlayIndexConsumer(FeedItemPlayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object value) {
        FeedItemPlayPresenter presenter = this.presenter;
        int index = (Integer) value;
        if (presenter.position != presenter.feedHelper.getCurrentIndex()
            || index != presenter.lastPosition) {
            return;
        }

        presenter.startPlayback();
    }
}
