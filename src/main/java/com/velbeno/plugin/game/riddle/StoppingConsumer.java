/*
 * Success handler that moves the given manager to STOPPING whatever value it receives, which makes
 * setState call the listener's onStopping.
 */
package com.velbeno.plugin.game.riddle;

import io.reactivex.functions.Consumer;

public final class StoppingConsumer implements Consumer {

    final RiddleGameManager manager;

    public StoppingConsumer(RiddleGameManager manager) {
        this.manager = manager;
    }

    @Override
    public final void accept(Object o) {
        manager.setState(RiddleGameManager.State.STOPPING);
    }

}
