/*
 * Forwards a click on a media page to the presenter's event dispatcher, firing its void listeners
 * with the current media position read at click time.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.view.View;

final class GameDetailMediaClickListener implements View.OnClickListener {
    private final GameDetailMediaPresenter.PlayPagerAdapter presenterHolder;

    GameDetailMediaClickListener(GameDetailMediaPresenter.PlayPagerAdapter $) {
        presenterHolder = $;
    }

    @Override
    public final void onClick(View view) {
        presenterHolder.presenter.eventDispatcher.fireVoidListeners(presenterHolder.presenter.currentPosition);
    }
}
