/*
 * Reacts to a guess-opened message by recording the new guess on the engine and choosing its state
 * from the message's submitDeadline and time. A zero deadline means the guess is open with no end.
 * A deadline still ahead means it is open, with a Timer that signals the deadline to handler. A
 * deadline already passed means the guess is closed, which also posts GuessClosedEvent and calls
 * the engine's closed listener. Apart from some closed cases, each message ends in queryGuessInfo,
 * which loads the guess after a random delay.
 */
package com.velbeno.plugin.guess.kcoin;

import android.os.Message;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.livestream.longconnection.MessageListener;
import com.velbeno.plugin.guess.kcoin.GuessEngine.GuessClosedEvent;
import com.velbeno.plugin.guess.kcoin.GuessEngine.GuessState;
import com.velbeno.plugin.guess.kcoin.GuessEngine.StateListener;
import com.velbeno.plugin.guess.kcoin.model.GuessInfoAndSubmitInfo;

import java.util.Timer;
import java.util.TimerTask;

public final class GuessOpenedListener implements MessageListener {
    final GuessEngine guessEngine;

    public GuessOpenedListener(GuessEngine engine) {
        this.guessEngine = engine;
    }

    /**
     * Posted to the engine's handler after each state change, so state listeners run there rather
     * than inside onMessage.
     */
    final class StateChangeNotifier implements Runnable {
        StateChangeNotifier() {
        }

        @Override
        public final void run() {
            for (StateListener stateListener : GuessOpenedListener.this.guessEngine.stateListeners) {
                stateListener.onStateChanged();
            }
        }
    }

    @Override
    public final void onMessage(MessageNano messageNano) {
        LiveStreamMessages.SCGuessOpened sCGuessOpened = (LiveStreamMessages.SCGuessOpened) messageNano;
        if (GuessLogger.isDebugMode()) {
            DebugLog.debug("KShellGuessEngine", "SCGuessOpenedMsg", "guessId", sCGuessOpened.guessId, "submitDeadline", sCGuessOpened.submitDeadline, "time", sCGuessOpened.time, "maxDelay", sCGuessOpened.displayMaxDelayMillis);
        }
        // The first open message creates the shared info object that queryGuessInfo fills; later
        // messages reuse it and leave retryCount as it is.
        if (this.guessEngine.info == null) {
            this.guessEngine.info = new GuessInfoAndSubmitInfo();
            this.guessEngine.retryCount = 0;
        }
        // Keeps the old id so the closed branch can tell a repeat of the current guess from a new
        // one.
        this.guessEngine.previousGuessId = this.guessEngine.guessId;
        this.guessEngine.guessId = sCGuessOpened.guessId;
        if (sCGuessOpened.submitDeadline == 0) {
            this.guessEngine.hasSubmitDeadline = false;
            if (GuessState.GUESSING != this.guessEngine.state) {
                this.guessEngine.previousState = this.guessEngine.state;
                this.guessEngine.state = GuessState.GUESSING;
                this.guessEngine.handler.post(new StateChangeNotifier());
            }
        } else if (sCGuessOpened.submitDeadline > sCGuessOpened.time) {
            this.guessEngine.hasSubmitDeadline = true;
            if (GuessState.GUESSING != this.guessEngine.state) {
                this.guessEngine.previousState = this.guessEngine.state;
                this.guessEngine.state = GuessState.GUESSING;
                this.guessEngine.handler.post(new StateChangeNotifier());
            }
            final GuessEngine engine = this.guessEngine;
            final long time = sCGuessOpened.time;
            final long submitDeadline = sCGuessOpened.submitDeadline;
            // Fires after submitDeadline minus time ms; for example, time 1000 and deadline 31000
            // gives 30000 ms. It runs on the Timer thread, so it only sends message 48 to handler
            // and then ends its Timer.
            engine.cancelTimer();
            final Timer timer = new Timer();
            engine.timer = timer;
            timer.schedule(new TimerTask() {
                // Tells the handler that the submit deadline has been reached.
                @Override
                public final void run() {
                    Message obtainMessage = engine.handler.obtainMessage();
                    obtainMessage.what = 48;
                    engine.handler.sendMessage(obtainMessage);
                    timer.cancel();
                }
            }, submitDeadline - time);
        } else {
            if (sCGuessOpened.submitDeadline > sCGuessOpened.time) {
                return;
            }
            if (GuessState.GUESSCLOSED != this.guessEngine.state) {
                this.guessEngine.previousState = this.guessEngine.state;
                this.guessEngine.state = GuessState.GUESSCLOSED;
                this.guessEngine.handler.post(new StateChangeNotifier());
            }
            org.greenrobot.eventbus.EventBus.getDefault().post(new GuessClosedEvent());
            // closedListener is optional and is called directly, not through handler.
            if (this.guessEngine.closedListener != null) {
                this.guessEngine.closedListener.onGuessClosed();
            }
            // A guess that opened with its deadline ahead already has a timer; it is stopped here
            // and no reload is made, and the flag stays set.
            if (this.guessEngine.hasSubmitDeadline) {
                this.guessEngine.cancelTimer();
                return;
            }
            // Skips the reload when guess data is already loaded and this message repeats the
            // current guessId; info cannot be null here because of the check at the top.
            if (this.guessEngine.info.guessInfo != null && this.guessEngine.guessId.equals(this.guessEngine.previousGuessId)) {
                return;
            }
        }
        // Reached by the no-deadline branch, by the deadline-ahead branch, and by closed messages
        // for a new or not yet loaded guess.
        this.guessEngine.queryGuessInfo(sCGuessOpened.displayMaxDelayMillis);
    }
}
