/*
 * Routes the more click from a media page to the presenter's event dispatcher, firing void
 * listeners with the current position, the same action a plain click on the page triggers.
 */
package com.velbeno.gifshow.game.detail.presenter;

import com.velbeno.gifshow.widget.listener.MoreClickListener;

final class GameDetailMediaMoreListener implements MoreClickListener {
    private final GameDetailMediaPresenter.PlayPagerAdapter presenterHolder;

    GameDetailMediaMoreListener(GameDetailMediaPresenter.PlayPagerAdapter $) {
        presenterHolder = $;
    }

    @Override
    public final void onMoreClick() {
        presenterHolder.presenter.eventDispatcher.fireVoidListeners(presenterHolder.presenter.currentPosition);
    }
}
