/*
 * Handles a successful answer submission. It notifies the optional callback, then records the
 * server's correctness verdict on the manager. Finally it forwards the duplicate, correct and coin
 * values to the manager's listener, which RiddleGameUi sets to itself.
 */
package com.velbeno.plugin.game.riddle;

import com.velbeno.plugin.game.riddle.model.LiveRiddleSubmitAnswerResponse;

import io.reactivex.functions.Consumer;

public final class AnswerSubmitConsumer implements Consumer {

    final RiddleGameManager manager;
    final RiddleGameManager.Callback callback;

    public AnswerSubmitConsumer(RiddleGameManager manager, RiddleGameManager.Callback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void accept(Object o) {
        final LiveRiddleSubmitAnswerResponse response = (LiveRiddleSubmitAnswerResponse) o;

        if (callback != null) {
            callback.onSuccess();
        }
        // Stored so that RiddleGameUi.onClosed skips showing the answer to a viewer who already
        // got it right.
        manager.correct = response.mCorrect;
        if (manager.listener != null) {
            manager.listener.onAnswered(response.mDuplicated, response.mCorrect, response.mKsCoin);
        }
    }

}
