/*
 * Tracks the audience's view of one PK as states under a common TimedState parent. readyState
 * waits for both a landscape video signal and a landscape live signal, then moves to pkState.
 * Statistics then lead to prePunishState while voting runs, penaltyState for pre-punish and
 * punishState for punishment, and message 2 brings those three back to pkState. Each state's enter
 * schedules a timeout (8) and 100 ms ticks (7) from timeoutMillis and countDownMillis, which are
 * set on the target before transitionTo; exit removes them. Each transition is followed by a
 * StateCallbacks call, implemented by LivePkAudienceManager.
 */
package com.velbeno.plugin.pk;

import android.os.CountDownTimer;
import android.os.Message;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.velbeno.gifshow.util.statemachine.State;
import com.velbeno.gifshow.util.statemachine.StateMachine;

public final class LivePkAudienceStateMachine extends StateMachine {

    /**
     * Each call here is made right after the matching transition, from inside processMessage.
     */
    interface StateCallbacks {
        void onEstablished();

        void onPkStart(LiveStreamMessages.SCPkStatistic statistic);

        void onPrePunish(LiveStreamMessages.SCPkStatistic statistic);

        void onPkCountDown(long countDownMillis);

        void onIdle();

        void onPkUpdate(LiveStreamMessages.SCPkStatistic statistic);

        void onPunish(LiveStreamMessages.SCPkStatistic statistic);

        void onPunishCountDown(long countDownMillis);

        void onPkTimeout();

        void onPrePunishTimeout();

        void onPunishTimeout();
    }

    /**
     * Base state. On entering, a non-zero <i>timeoutMillis</i> posts a timeout message (8)
     * after that delay, and a non-zero <i>countDownMillis</i> starts a timer that posts
     * count down messages (7) with the remaining millis every 100 ms. Both values are set
     * before transitioning into the state. Leaving the state cancels both.
     */
    class TimedState extends State {
        /**
         * Created on each enter with a non-zero countDownMillis and cancelled on exit.
         */
        private CountDownTimer countDownTimer;
        /**
         * Values stay until overwritten, and applyTimers skips zero arguments, so a state entered
         * again reuses earlier numbers unless new ones are supplied.
         */
        public long countDownMillis;
        public long timeoutMillis;

        /**
         * This function handles event(messages) passing along state machine,
         * which binds action and active (switching).
         *
         * @param message Event message passing in.
         * @return Return true for consuming events, and false for passing events
         * to ancestors.
         */
        @Override
        public boolean processMessage(Message message) {
            // Reached for messages a child state leaves unhandled, since every state is added
            // under baseState.
            boolean handled = true;
            switch (message.what) {
                case 7: // IN_ANY_COUNT_DOWN
                    // Count down ticks are ignored unless the current state handles them.
                    break;
                // A timeout no state consumed, an idle request or portrait live all end the PK
                // view: back to readyState with onIdle.
                case 8: // IN_ANY_TIMEOUT
                case 0: // IN_IDLE
                case 12: // IN_LIVE_PORTRAIT
                    LivePkAudienceStateMachine.this.transitionTo(LivePkAudienceStateMachine.this.readyState);
                    LivePkAudienceStateMachine.this.callbacks.onIdle();
                    break;
                default:
                    handled = false;
            }
            return handled;
        }

        @Override
        public void enter() {
            if (this.timeoutMillis != 0) {
                StateMachine machine = LivePkAudienceStateMachine.this;
                if (machine.handler != null) {
                    // The timeout arrives as message 8 in whichever state is current after the
                    // delay, unless exit removes it first.
                    machine.handler.sendMessageDelayed(machine.obtainMessage(8), this.timeoutMillis);
                }
            }
            if (this.countDownMillis != 0) {
                // Example: 20000 ms gives about 200 ticks, each posting message 7 with the
                // remaining millis boxed as a Long that the state unboxes.
                this.countDownTimer = new CountDownTimer(
                        this.countDownMillis, 100) {
                    @Override
                    public final void onTick(long l) {
                        StateMachine machine = LivePkAudienceStateMachine.this;
                        Long remainingMillis = l;
                        if (machine.handler != null) {
                            machine.handler.sendMessage(machine.handler == null ? null
                                    : Message.obtain(machine.handler, 7, remainingMillis));
                        }
                    }

                    // No final message: reaching zero is reported only through the separate
                    // timeout.
                    @Override
                    public final void onFinish() {

                    }
                };
                this.countDownTimer.start();
                super.enter();
            }
        }

        @Override
        public final void exit() {
            // Drops any pending timeout so it cannot fire in the next state.
            LivePkAudienceStateMachine.this.handler.removeMessages(8);
            if (this.countDownTimer != null) {
                this.countDownTimer.cancel();
            }
        }

        /**
         * Copies arg1 to timeoutMillis and arg2 to countDownMillis, skipping zeros. Example: arg1
         * 5000 with arg2 0 sets a 5000 ms timeout and keeps the previous count-down.
         */
        final void applyTimers(Message msg) {
            if (msg.arg1 != 0) {
                this.timeoutMillis = msg.arg1;
            }
            if (msg.arg2 != 0) {
                this.countDownMillis = msg.arg2;
            }
        }
    }

    /**
     * Waits for landscape video (9) and landscape live (11); portrait messages clear the matching
     * flag, so both must hold at the same time.
     */
    final class ReadyState extends TimedState {

        boolean landscapeVideo = false;
        boolean liveReady = false;

        @Override
        public final void enter() {
            super.enter();
            this.landscapeVideo = false;
            this.liveReady = false;
        }

        @Override
        public final boolean processMessage(Message message) {
            boolean handled = true;
            switch (message.what) {
                case 0: // IN_IDLE
                    // Already idle.
                    break;
                case 9: // IN_VIDEO_LANDSCAPE
                    this.landscapeVideo = true;
                    checkBothReady();
                    break;
                case 11: // IN_LIVE_LANDSCAPE
                    this.liveReady = true;
                    checkBothReady();
                    break;
                case 10: // IN_VIDEO_PORTRAIT
                    this.landscapeVideo = false;
                    break;
                case 12: // IN_LIVE_PORTRAIT
                    this.liveReady = false;
                    break;
                default:
                    handled = false;
            }
            return handled;
        }

        /**
         * Checked after each landscape signal; the second of the two to arrive triggers the move
         * to pkState and onEstablished.
         */
        private void checkBothReady() {
            if (this.landscapeVideo && this.liveReady) {
                LivePkAudienceStateMachine.this.transitionTo(LivePkAudienceStateMachine.this.pkState);
                LivePkAudienceStateMachine.this.callbacks.onEstablished();
            }
        }
    }

    /**
     * Established but not yet in a phase: the next statistic-driven message picks prePunishState
     * (3), penaltyState (4) or punishState (5).
     */
    final class PkState extends TimedState {

        PkState() {
        }

        @Override
        public final boolean processMessage(Message message) {
            boolean handled = true;
            switch (message.what) {
                case 5: // IN_PUNISH_START
                    LiveStreamMessages.SCPkStatistic statistic =
                            (LiveStreamMessages.SCPkStatistic) message.obj;
                    // The target's timers are set before transitionTo so that its enter sees them.
                    LivePkAudienceStateMachine.this.punishState.applyTimers(message);
                    LivePkAudienceStateMachine.this.transitionTo(LivePkAudienceStateMachine.this.punishState);
                    LivePkAudienceStateMachine.this.callbacks.onPunish(statistic);
                    break;
                case 4: // IN_PRE_PUNISH_START
                    statistic =
                            (LiveStreamMessages.SCPkStatistic) message.obj;
                    LivePkAudienceStateMachine.this.penaltyState.applyTimers(message);
                    LivePkAudienceStateMachine.this.transitionTo(LivePkAudienceStateMachine.this.penaltyState);
                    LivePkAudienceStateMachine.this.callbacks.onPrePunish(statistic);
                    break;
                case 3: // IN_PK_UPDATE
                    statistic =
                            (LiveStreamMessages.SCPkStatistic) message.obj;
                    // Example: voteDeadline 60000, time 40000 and arg1 5000 give a 20000 ms
                    // count-down and a 25000 ms timeout, so the timeout fires arg1 after the vote
                    // should end.
                    LivePkAudienceStateMachine.this.prePunishState.countDownMillis =
                            statistic.voteDeadline - statistic.time;
                    LivePkAudienceStateMachine.this.prePunishState.timeoutMillis =
                            message.arg1 + statistic.voteDeadline - statistic.time;
                    LivePkAudienceStateMachine.this.transitionTo(LivePkAudienceStateMachine.this.prePunishState);
                    LivePkAudienceStateMachine.this.callbacks.onPkStart(statistic);
                    break;
                default:
                    // DELAYED TO TimedState.
                    handled = false;
            }
            return handled;
        }
    }

    /**
     * Current while voting runs. Ticks and updates go to the listener, and a vote-end statistic
     * before the pre-punish deadline moves to penaltyState. Message 2, also sent after this
     * state's timeout, leads back to pkState.
     */
    final class PrePunishState extends TimedState {

        PrePunishState() {
        }

        @Override
        public final boolean processMessage(Message message) {
            boolean handled = true;
            switch (message.what) {
                case 7: // IN_ANY_COUNT_DOWN
                    LivePkAudienceStateMachine.this.callbacks.onPkCountDown((Long) message.obj);
                    break;
                case 8: // IN_ANY_TIMEOUT
                    // The manager answers with message 2, which the case below turns into a move
                    // to pkState.
                    LivePkAudienceStateMachine.this.callbacks.onPkTimeout();
                    break;
                case 4: // IN_PRE_PUNISH_START
                    LiveStreamMessages.SCPkStatistic statistic =
                            (LiveStreamMessages.SCPkStatistic) message.obj;
                    LivePkAudienceStateMachine.this.penaltyState.applyTimers(message);
                    LivePkAudienceStateMachine.this.transitionTo(LivePkAudienceStateMachine.this.penaltyState);
                    LivePkAudienceStateMachine.this.callbacks.onPrePunish(statistic);
                    break;
                case 3: // IN_PK_UPDATE
                    statistic =
                            (LiveStreamMessages.SCPkStatistic) message.obj;
                    LivePkAudienceStateMachine.this.callbacks.onPkUpdate(statistic);
                    break;
                // Sent by the manager on timeouts and for abnormal ends.
                case 2:
                    LivePkAudienceStateMachine.this.transitionTo(LivePkAudienceStateMachine.this.pkState);
                    LivePkAudienceStateMachine.this.callbacks.onEstablished();
                    // Falls through: the message is still reported as not handled.
                default:
                    // DELAYED TO TimedState.
                    handled = false;
            }
            return handled;
        }
    }

    /**
     * Pre-punish phase. Its timeout leads to punishState through the manager, and its count-down
     * ticks fall to the base, which drops them.
     */
    final class PenaltyState extends TimedState {

        PenaltyState() {
        }

        @Override
        public final boolean processMessage(Message message) {
            boolean handled = true;
            switch (message.what) {
                case 8: // IN_PRE_PUNISH_TIMEOUT
                    // The manager responds with message 5 carrying mPunishDurationMillis.
                    LivePkAudienceStateMachine.this.callbacks.onPrePunishTimeout();
                    break;
                case 5: // IN_PUNISH_START
                    LivePkAudienceStateMachine.this.punishState.applyTimers(message);
                    LivePkAudienceStateMachine.this.transitionTo(LivePkAudienceStateMachine.this.punishState);
                    // Any statistic in message.obj is not passed on; onPunish keeps the result
                    // computed on entering penaltyState.
                    LivePkAudienceStateMachine.this.callbacks.onPunish(null);
                    break;
                case 2:
                    LivePkAudienceStateMachine.this.transitionTo(LivePkAudienceStateMachine.this.pkState);
                    LivePkAudienceStateMachine.this.callbacks.onEstablished();
                    // Falls through: the message is still reported as not handled.
                default:
                    // DELAYED TO TimedState.
                    handled = false;
            }
            return handled;
        }
    }

    /**
     * Punishment phase: ticks go to onPunishCountDown, the timeout to onPunishTimeout, and message
     * 2 ends it by returning to pkState.
     */
    final class PunishState extends TimedState {

        PunishState() {
        }

        @Override
        public final boolean processMessage(Message message) {
            boolean handled = true;
            switch (message.what) {
                case 2: // IN_ESTABLISHED
                    LivePkAudienceStateMachine.this.transitionTo(LivePkAudienceStateMachine.this.pkState);
                    LivePkAudienceStateMachine.this.callbacks.onEstablished();
                    break;
                case 8: // IN_PUNISH_TIMEOUT
                    LivePkAudienceStateMachine.this.callbacks.onPunishTimeout();
                    break;
                case 7: // IN_ANY_COUNT_DOWN
                    LivePkAudienceStateMachine.this.callbacks.onPunishCountDown((Long) message.obj);
                    break;
                default:
                    // DELAYED TO TimedState.
                    handled = false;
            }
            return handled;
        }
    }

    /**
     * Parent of the five states, supplying TimedState.processMessage for messages they leave
     * unhandled.
     */
    private TimedState baseState = new TimedState();
    TimedState readyState = new ReadyState();
    TimedState pkState = new PkState();
    TimedState prePunishState = new PrePunishState();
    TimedState penaltyState = new PenaltyState();
    TimedState punishState = new PunishState();

    StateCallbacks callbacks;

    /**
     * Registers the five states under baseState and starts in readyState; completeConstruction is
     * only called when the handler exists.
     */
    public LivePkAudienceStateMachine(StateCallbacks callbacks) {
        super("LivePkAudienceStateMachine");
        this.callbacks = callbacks;

        addState(this.readyState, this.baseState);
        addState(this.pkState, this.baseState);
        addState(this.prePunishState, this.baseState);
        addState(this.punishState, this.baseState);
        addState(this.penaltyState, this.baseState);

        TimedState initialState = this.readyState;
        StateMachineHandler.setInitialState(this.handler, initialState);
        if (this.handler != null) {
            StateMachineHandler.completeConstruction(this.handler);
        }
    }
}
