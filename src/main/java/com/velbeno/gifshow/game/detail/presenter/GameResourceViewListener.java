/*
 * Receives the current resource index from the dispatcher's int listeners and records it in the
 * presenter's viewedIndexes only when that resource is not a video. Because viewedIndexes is a
 * set, revisiting a picture does not raise the count.
 */
package com.velbeno.gifshow.game.detail.presenter;

import com.velbeno.gifshow.game.detail.expand.GameResources;
import com.velbeno.gifshow.game.detail.event.IntListener;

final class GameResourceViewListener implements IntListener {
    private final GameResourceViewPresenter presenter;

    GameResourceViewListener(GameResourceViewPresenter p) {
        this.presenter = p;
    }

    @Override
    public final void onInt(int currentIndex) {
        GameResourceViewPresenter gameResourceViewPresenter = this.presenter;
        if (!GameResources.isVideoResource(gameResourceViewPresenter.gameInfo, currentIndex)) {
            gameResourceViewPresenter.viewedIndexes.add(currentIndex);
        }
    }
}
