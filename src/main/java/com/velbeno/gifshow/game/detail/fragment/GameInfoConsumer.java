/*
 * Receives each value from the game info fetch, casts it to GameInfoResponse and passes its mApp
 * to the fragment's bindGameInfo.
 */
package com.velbeno.gifshow.game.detail.fragment;

import com.velbeno.gifshow.gamelive.api.response.GameInfoResponse;

import io.reactivex.functions.Consumer;

final class GameInfoConsumer implements Consumer {
    private final GameDetailFragment fragment;

    GameInfoConsumer(GameDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        fragment.bindGameInfo(((GameInfoResponse) obj).mApp);
    }
}
