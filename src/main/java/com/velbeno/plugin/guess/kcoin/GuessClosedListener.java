/*
 * Reacts to a guess-closed message from the live stream connection by marking the engine's current
 * guess as ended and then asking the engine for the answers and the viewer's award. The state
 * fields are written at once, but state listeners are only notified later, through the engine's
 * handler. The award fetch gets the message's display delay limit, which the engine turns into a
 * random wait.
 */
package com.velbeno.plugin.guess.kcoin;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.livestream.longconnection.MessageListener;
import com.velbeno.plugin.guess.kcoin.GuessEngine.GuessState;
import com.velbeno.plugin.guess.kcoin.GuessEngine.StateListener;

public final class GuessClosedListener implements MessageListener {
    final GuessEngine guessEngine;

    public GuessClosedListener(GuessEngine engine) {
        this.guessEngine = engine;
    }

    @Override
    public final void onMessage(MessageNano messageNano) {
        LiveStreamMessages.SCGuessClosed sCGuessClosed = (LiveStreamMessages.SCGuessClosed) messageNano;
        if (GuessLogger.isDebugMode()) {
            DebugLog.debug("KShellGuessEngine", "SCGuessClosedMsg", "guessId", sCGuessClosed.guessId, "time", sCGuessClosed.time, "maxDelay", sCGuessClosed.displayMaxDelayMillis);
        }
        // A close with no current guess, for example before any open message or after reset, is
        // ignored entirely, including the award fetch.
        if (this.guessEngine.guessId != null) {
            this.guessEngine.hasSubmitDeadline = false;
            // Only a real transition records the previous state and notifies listeners; a repeated
            // close changes neither but still starts another award fetch below.
            if (GuessState.END != this.guessEngine.state) {
                this.guessEngine.previousState = this.guessEngine.state;
                this.guessEngine.state = GuessState.END;
                this.guessEngine.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        for (StateListener stateListener : GuessClosedListener.this.guessEngine.stateListeners) {
                            stateListener.onStateChanged();
                        }
                    }
                });
            }
            this.guessEngine.fetchAnswerAndAward(sCGuessClosed.displayMaxDelayMillis);
        }
    }
}
