/*
 * Tracks one live room's riddle round as a state machine driven by long-connection messages. An
 * opened message records the round's timing and moves to OPENED. A closed message schedules a
 * statistics fetch after the server's delay, and the statistics reply moves to CLOSED. A 3-second
 * IntervalTimer watches the deadline so the round also ends once the deadline plus a grace period
 * has passed. Every change goes through setState, which tells the single Listener and clears
 * per-round data on IDLE and CLOSED.
 */
package com.velbeno.plugin.game.riddle;

import android.os.SystemClock;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.kwai.async.AsyncSchedulers;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QLivePlayConfig;
import com.velbeno.utility.IntervalTimer;
import com.velbeno.gifshow.util.ExceptionHandler;
import com.velbeno.livestream.longconnection.ConnectionListener;
import com.velbeno.plugin.game.riddle.model.LiveRiddleConfigResponse;
import com.velbeno.plugin.game.riddle.model.LiveRiddleStatisticsResponse;
import com.velbeno.plugin.game.riddle.model.LiveRiddleSubmitAnswerResponse;
import com.velbeno.plugin.game.riddle.model.RiddleInfo;
import com.velbeno.plugin.live.LiveApiProvider;
import com.velbeno.plugin.live.LiveMessageDispatcher;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.ThreadUtils;

import io.reactivex.functions.Consumer;

public final class RiddleGameManager {

    /**
     * Round phases. setState reports only OPENED, STOPPING and CLOSED to the listener; IDLE and
     * PUBLISHING change state silently.
     */
    public enum State {

        IDLE,

        PUBLISHING,

        /**
         * 收到开题消息.
         */
        OPENED,

        STOPPING,

        CLOSED

    }

    /**
     * Id of the current round, set by opened and closed messages and emptied by clearState. An
     * empty id makes both the timer and fetchStatistics treat the round as over.
     */
    public String riddleId;
    public String liveStreamId;
    /**
     * Set false in the constructor. While false, an opened message starts the countdown timer and
     * fetchStatistics re-reads the stream id from playConfig.
     */
    public boolean anchor;
    public State state;

    private LiveMessageDispatcher messageManager;
    Listener listener;
    private IntervalTimer countdownTimer;

    /**
     * Server time at which the round opened. It is paired with openedElapsedTime, so the current
     * server time is estimated as openTime plus the local time elapsed since opening.
     */
    private long openTime;
    private long openedElapsedTime;
    /**
     * Server-time deadline for answers, on the same clock as openTime.
     */
    private long submitDeadline;

    private String answerHint;
    private String answer;
    private int correctedUserCount;
    private int totalAwardedKsCoin;
    /**
     * Grace period after submitDeadline before the timer forces the round to end. It is static, so
     * a fetched config changes it for every manager.
     */
    private static long deadlineDelayMs = 20000;
    private static int minKsCoin = 100;
    private static int maxAnswerLength = 6;

    /**
     * Whether this viewer's last answer was right. It is set by AnswerSubmitConsumer and reset on
     * each open and by clearState.
     */
    boolean correct;

    private QLivePlayConfig playConfig;

    public interface Callback {
        void onSuccess();

        void onFailure(Throwable throwable);
    }

    public interface Listener {
        /**
         * 猜题开始时回调
         */
        void onOpened();

        /**
         * 停止猜题时回调
         */
        void onStopping();

        /**
         * 猜题结束时回调
         */
        void onClosed(String clientAnswer);

        /**
         * 回答问题时回调
         *
         * @param isDuplicated 用户对同一轮次的谜语重复回答。
         * @param isCorrect    当duplicated为false时，表示本次回答是否正确。
         * @param awardedCoin  当duplicated为false并且correct为true时，表示金币数。
         */
        void onAnswered(boolean isDuplicated, boolean isCorrect, long awardedCoin);
    }

    public RiddleGameManager(QLivePlayConfig playConfig, LiveMessageDispatcher liveMessageManager) {
        this.playConfig = playConfig;
        this.liveStreamId = playConfig.getLiveStreamId();
        anchor = false;
        messageManager = liveMessageManager;
        setState(State.IDLE);

        if (messageManager != null) {
            messageManager.addListener(new ConnectionListener.LongConnectionAdapter() {

                @Override
                public void onRiddleOpened(LiveStreamMessages.SCRiddleOpened onGuessRiddle) {
                    riddleId = onGuessRiddle.riddleId;
                    openTime = onGuessRiddle.time;
                    // Captured on arrival so remaining time is measured from this moment.
                    // setState(OPENED) below overwrites it again if the state actually changes.
                    openedElapsedTime = SystemClock.elapsedRealtime();
                    submitDeadline = onGuessRiddle.submitDeadline;
                    answerHint = onGuessRiddle.answerHint;
                    correct = false;
                    setState(State.OPENED);
                    // Viewers only: the timer ends the round once the estimated server time passes
                    // the deadline plus deadlineDelayMs.
                    if (!anchor) {
                        countdownTimer.start();
                    }
                }

                @Override
                public void onRiddleClosed(LiveStreamMessages.SCRiddleClosed onGuessRiddle) {
                    // Waits the server-given maxDelayMillis before fetching results. Until that
                    // fetch finishes, the state stays as it was.
                    final long delayMs = onGuessRiddle.maxDelayMillis;
                    riddleId = onGuessRiddle.riddleId;
                    ThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fetchStatistics();
                        }
                    }, delayMs);
                }

            });
        }

        // Ticks every 3000 ms, so the end of a round is detected up to about 3 s late.
        countdownTimer = new IntervalTimer(3000, new Runnable() {
            @Override
            public void run() {
                if (StringUtils.isEmpty((CharSequence) riddleId)) {
                    return;
                }
                // Example: openTime 1,000,000, 50,000 ms elapsed locally, submitDeadline 1,030,000
                // and a delay of 20,000. The estimate 1,050,000 is not above 1,050,000, so nothing
                // happens until the next tick 3 s later.
                if ((SystemClock.elapsedRealtime() - openedElapsedTime) + openTime > submitDeadline + deadlineDelayMs && (state == State.OPENED || state == State.STOPPING)) {
                    // From OPENED, the timer stops itself and lets the statistics fetch close the
                    // round. From STOPPING, it closes the round directly without fetching results.
                    if (state == State.OPENED) {
                        countdownTimer.stop();
                        fetchStatistics();
                    } else {
                        setState(State.CLOSED);
                    }
                }
            }
        });

        // A fetched config overwrites the static limits shared by all managers; errors are only
        // reported.
        if (anchor && !AppPreferences.isDisableLiveRiddle()) {
            LiveApiProvider.getLiveApi().fetchRiddleConfig(liveStreamId).subscribeOn(AsyncSchedulers.BACKGROUND).observeOn(AsyncSchedulers.MAIN).map(
                    new ResponseMapper<LiveRiddleConfigResponse>()).subscribe(new Consumer<LiveRiddleConfigResponse>() {
                @Override
                public void accept(LiveRiddleConfigResponse response) {
                    maxAnswerLength = response.mMaxAnswerLength;
                    minKsCoin = response.mMinKsCoin;
                    deadlineDelayMs = response.mDeadlineTimeReachedMaxEndDelayTimeMs;
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    ExceptionHandler.handleException(GifshowApplication.getAppContext(), throwable);
                }
            });
        }
    }

    /**
     * Asks the server for the round's results and always ends in CLOSED: on success, on error, or
     * at once when either id is empty. The answer stored here is the value setState later hands to
     * onClosed.
     */
    void fetchStatistics() {
        if (!anchor && playConfig != null) {
            liveStreamId = playConfig.mLiveStreamId;
        }
        if (StringUtils.isEmpty((CharSequence) liveStreamId) || StringUtils.isEmpty((CharSequence) riddleId)) {
            setState(State.CLOSED);
            return;
        }
        LiveApiProvider.getLiveApi().fetchRiddleStatistics(liveStreamId, riddleId).map(new ResponseMapper<LiveRiddleStatisticsResponse>()).subscribe(new Consumer<LiveRiddleStatisticsResponse>() {
            @Override
            public void accept(LiveRiddleStatisticsResponse response) {
                correctedUserCount = response.mCorrectedUserCount;
                totalAwardedKsCoin = response.mTotalAwardedKsCoin;
                answer = response.mAnswer;
                // The results are stored before CLOSED because setState passes answer to the
                // listener before clearState empties it.
                setState(State.CLOSED);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                ExceptionHandler.handleException(GifshowApplication.getAppContext(), throwable);
                setState(State.CLOSED);
            }
        });
    }

    /**
     * Sends the audience's comment as its answer to the open riddle, for the stream that the
     * room's config names now (as fetchStatistics re-reads it). The callback hears the request's
     * result before the listener hears the answer's.
     */
    public void submitAnswer(String content, Callback callback) {
        LiveApiProvider.getLiveApi().submitRiddleAnswer(playConfig.getLiveStreamId(), content, riddleId).map(new ResponseMapper<LiveRiddleSubmitAnswerResponse>()).subscribe(new AnswerSubmitConsumer(this, callback), new AnswerErrorConsumer(this, callback));
    }

    /**
     * Deadline minus the estimated current server time. Example: deadline 1,030,000, openTime
     * 1,000,000 and 12,000 ms elapsed give 18,000 ms left. The result goes negative once the
     * deadline has passed.
     */
    public long getRemainingMillis() {
        return submitDeadline - (openTime + (SystemClock.elapsedRealtime() - openedElapsedTime));
    }

    public void reset() {
        setState(State.IDLE);
    }

    /**
     * Empties per-round data and stops the timer. The null check matters because the constructor
     * calls setState(IDLE) before countdownTimer is created.
     */
    private void clearState() {
        riddleId = "";
        answer = "";
        answerHint = "";
        correct = false;
        if (countdownTimer != null) {
            countdownTimer.stop();
        }
    }

    /**
     * Returns true only when the state actually changes, so repeating the current state does
     * nothing and the listener never hears the same phase twice in a row. The listener runs before
     * clearState, so onClosed still sees the finished round's answer, correct flag and riddleId.
     */
    final boolean setState(final State nextState) {
        if (state != nextState) {
            state = nextState;
            if (listener != null && nextState != State.IDLE && nextState != State.PUBLISHING) {
                if (nextState == State.OPENED) {
                    listener.onOpened();
                } else if (nextState == State.STOPPING) {
                    listener.onStopping();
                } else if (nextState == State.CLOSED) {
                    listener.onClosed(answer);
                }
            }
            if (nextState == State.IDLE) {
                clearState();
            } else if (nextState == State.OPENED) {
                // Resets the local clock reference used by getRemainingMillis and the timer.
                openedElapsedTime = SystemClock.elapsedRealtime();
            } else if (nextState == State.CLOSED) {
                clearState();
            }
            return true;
        }
        return false;
    }


    /**
     * Copies the current round fields into a new RiddleInfo, mapped as written below. RiddleGameUi
     * reads hint to show the answer fetched with the statistics.
     */
    public RiddleInfo buildStatistics() {
        final RiddleInfo statistics = new RiddleInfo();
        statistics.answer = answerHint;
        statistics.hint = answer;
        statistics.ended = anchor;
        statistics.deadline = submitDeadline;
        statistics.correctCount = correctedUserCount;
        statistics.rewardKsCoin = totalAwardedKsCoin;
        statistics.question = liveStreamId;
        statistics.riddleId = riddleId;
        return statistics;
    }
}
