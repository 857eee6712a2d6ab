/*
 * Holds the per-guess state of a live-stream quiz, shared by the open and close message listeners,
 * and runs the network calls that follow them. The listeners write guessId, state and the deadline
 * flag, then call queryGuessInfo to load the guess and the viewer's submission, or
 * fetchAnswerAndAward to load the results. Both calls first wait a random time below the server's
 * delay limit. Results go to the registered info, state and award listeners. reset clears the
 * per-guess fields and drops pending handler work.
 */
package com.velbeno.plugin.guess.kcoin;

import android.os.Handler;

import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.plugin.guess.kcoin.model.AnswerInfo;
import com.velbeno.plugin.guess.kcoin.model.GuessInfoAndSubmitInfo;
import com.velbeno.plugin.guess.kcoin.model.response.GuessAnswerAndAwardResponse;
import com.velbeno.plugin.guess.kcoin.model.response.GuessInfoResponse;
import com.velbeno.plugin.guess.kcoin.model.response.GuessStatusResponse;
import com.velbeno.plugin.live.LiveApiProvider;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.retrofit.model.ApiResponse;
import com.velbeno.utility.CollectionUtils;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public final class GuessEngine {
    /**
     * Used without a null check everywhere except reset, so it must be assigned before messages
     * arrive; it carries the state and award notifications and the deadline message.
     */
    public Handler handler;
    /**
     * Created by the open listener when absent and filled by queryGuessInfo; a successful response
     * that arrives while it is null is dropped.
     */
    GuessInfoAndSubmitInfo info;
    public String liveStreamId;
    /**
     * Holds the guessId seen before the latest open message, which lets the open listener skip a
     * reload when a closed message repeats the same guess.
     */
    String previousGuessId;
    /**
     * Set only by the open listener for a guess whose deadline is still ahead; cancelTimer stops
     * and clears it.
     */
    public Timer timer;
    public ClosedListener closedListener = null;

    /* Whether the current guess was opened with a submit deadline still ahead. */
    boolean hasSubmitDeadline = false;
    /**
     * Copy-on-write lists let the notifiers iterate over a snapshot while listeners are added or
     * removed elsewhere.
     */
    List<InfoListener> infoListeners = new CopyOnWriteArrayList();
    List<AwardListener> awardListeners = new CopyOnWriteArrayList();
    List<StateListener> stateListeners = new CopyOnWriteArrayList();
    /**
     * Counts consecutive failed queryGuessInfo attempts; set back to zero on success or when the
     * open listener creates a fresh info.
     */
    int retryCount = 0;
    private Random random = new Random();
    GuessState state = GuessState.UNKNOWN;
    /**
     * Written just before each change of state, so listeners can tell which state they came from.
     */
    GuessState previousState = GuessState.UNKNOWN;
    String guessId = null;
    public AudienceSubmitState audienceSubmitState = AudienceSubmitState.UNKNOWN;

    /**
     * Pairs the two responses combined by Observable.zip so the success callback receives both at
     * once.
     */
    private final class GuessResponses {
        public ApiResponse<GuessStatusResponse> guessStatusResult;
        public ApiResponse<GuessInfoResponse> guessInfoResult;

        public GuessResponses(ApiResponse<GuessStatusResponse> statusResponse, ApiResponse<GuessInfoResponse> infoResponse) {
            this.guessStatusResult = statusResponse;
            this.guessInfoResult = infoResponse;
        }
    }

    public enum AudienceSubmitState {
        UNKNOWN,
        NOT_SUBMIT,
        SUBMITTED
    }

    /**
     * The int values are compared with guessStatus numbers from the server; queryGuessInfo checks
     * the server's status against END.toInt(), which is 3.
     */
    public enum GuessState {
        UNKNOWN(0),
        GUESSING(1),
        GUESSCLOSED(2),
        END(3);

        int mState;

        GuessState(int state) {
            this.mState = state;
        }

        public final int toInt() {
            return this.mState;
        }
    }

    public interface AwardListener {
        void onAwardResult(List<AnswerInfo> correctAnswers, int awardKsCoin, long displayMaxDelayMillis);
    }

    public interface ClosedListener {
        void onGuessClosed();
    }

    public interface InfoListener {
        void onGuessInfoUpdated(GuessInfoAndSubmitInfo guessInfoAndSubmitInfo);
    }

    public interface StateListener {
        void onStateChanged();
    }

    /**
     * Empty marker posted on the default EventBus when the open listener sees a guess whose
     * deadline has passed.
     */
    public static final class GuessClosedEvent {
    }

    /**
     * Returns the engine to its state before any guess. Removing callbacks with a null token drops
     * every pending post, including delayed award fetches, queued state notifications and the
     * deadline message, so none of them runs against the cleared fields.
     */
    public final void reset() {
        this.info = null;
        this.previousState = GuessState.UNKNOWN;
        this.state = GuessState.UNKNOWN;
        this.guessId = null;
        this.previousGuessId = null;
        this.audienceSubmitState = AudienceSubmitState.UNKNOWN;
        this.hasSubmitDeadline = false;
        cancelTimer();
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Does nothing without a current guessId; retries also pass through this check, so a reset
     * stops them.
     */
    public final void queryGuessInfo(final long maxDelayMillis) {
        if (this.guessId != null) {
            // zip waits for both the status and the info request and fails as a whole if either
            // fails, which sends control to the error consumer. delaySubscription holds both
            // requests back by a random delay below maxDelayMillis, for example 0 to 2999 ms for
            // 3000.
            Observable.zip(LiveApiProvider.getKcoinApi().getGuessStatus(this.liveStreamId, this.guessId), LiveApiProvider.getKcoinApi().getGuessInfo(this.liveStreamId, this.guessId), new BiFunction<ApiResponse<GuessStatusResponse>, ApiResponse<GuessInfoResponse>, GuessResponses>() {
                @Override
                public final GuessResponses apply(ApiResponse<GuessStatusResponse> statusResponse, ApiResponse<GuessInfoResponse> infoResponse) throws Exception {
                    return new GuessResponses(statusResponse, infoResponse);
                }
            }).delaySubscription((long) getRandomDelay(maxDelayMillis), TimeUnit.MILLISECONDS).subscribe(new Consumer<GuessResponses>() {

                final class StateChangeNotifier implements Runnable {
                    StateChangeNotifier() {
                    }

                    @Override
                    public final void run() {
                        for (StateListener stateListener : GuessEngine.this.stateListeners) {
                            stateListener.onStateChanged();
                        }
                    }
                }

                @Override
                public final void accept(GuessResponses responses) throws Exception {
                    if (GuessLogger.isDebugMode()) {
                        DebugLog.debug("KShellGuessEngine", "queryGuessInfo", "guessInfoResponse", ApiGsonConfig.typeAdaptedGson.toJson(responses.guessInfoResult.data), "class", getClass().getSimpleName());
                    }
                    // Any success ends the retry sequence, even when info is null and nothing else
                    // is updated.
                    GuessEngine.this.retryCount = 0;
                    if (GuessEngine.this.info != null) {
                        GuessEngine.this.info.guessInfo = responses.guessInfoResult.data.guessInfo;
                        // The server decides only the END case; for any other status the local
                        // state overwrites it, so a guess the server still reports as open shows
                        // as GUESSCLOSED once the open listener has closed it locally.
                        if (GuessEngine.this.info.guessInfo.guessStatus == GuessState.END.toInt()) {
                            if (GuessState.END != GuessEngine.this.state) {
                                GuessEngine.this.previousState = GuessEngine.this.state;
                                GuessEngine.this.state = GuessState.END;
                                GuessEngine.this.handler.post(new StateChangeNotifier());
                            }
                        } else {
                            GuessEngine.this.info.guessInfo.guessStatus = GuessEngine.this.state.toInt();
                        }
                        // Fills in questionCount from the question list only when the server sent
                        // a paper with an id and a list but a count of zero; a nonzero count is
                        // kept as sent.
                        if (!(GuessEngine.this.info.guessInfo.paper == null || GuessEngine.this.info.guessInfo.paper.paperId == null || GuessEngine.this.info.guessInfo.paper.questionCount != 0 || GuessEngine.this.info.guessInfo.paper.questions == null)) {
                            GuessEngine.this.info.guessInfo.paper.questionCount = GuessEngine.this.info.guessInfo.paper.questions.size();
                        }
                        if (GuessLogger.isDebugMode()) {
                            DebugLog.debug("KShellGuessEngine", "queryMyGuessStatus", "guessStatusResponse", ApiGsonConfig.typeAdaptedGson.toJson(responses.guessStatusResult.data), "class", getClass().getSimpleName());
                        }
                        // A mySubmit list with no entries marks the viewer as not having
                        // submitted; any entry marks it as submitted.
                        if (CollectionUtils.isEmpty(responses.guessStatusResult.data.mySubmit)) {
                            GuessEngine.this.audienceSubmitState = AudienceSubmitState.NOT_SUBMIT;
                        } else {
                            GuessEngine.this.audienceSubmitState = AudienceSubmitState.SUBMITTED;
                        }
                        if (GuessLogger.isDebugMode()) {
                            DebugLog.debug("KShellGuessEngine", "queryMyGuessStatus", "submitState", GuessEngine.this.audienceSubmitState);
                        }
                        GuessEngine.this.info.mySubmit = responses.guessStatusResult.data.mySubmit;
                        // Info listeners are called directly inside this callback, unlike state
                        // listeners, which are reached through handler.
                        for (InfoListener infoListener : GuessEngine.this.infoListeners) {
                            infoListener.onGuessInfoUpdated(GuessEngine.this.info);
                        }
                    }
                }
            }, new ErrorDialogConsumer() {
                @Override
                public final void handleError(Throwable throwable) {
                    super.handleError(throwable);
                    // Retries while the counter is at most 3, so after the first failure up to
                    // four more attempts are made, each with a new random delay; a fifth failure,
                    // with the counter at 4, stops retrying. super.handleError runs for every
                    // failure, including retried ones.
                    if (GuessEngine.this.retryCount <= 3) {
                        GuessEngine.this.retryCount++;
                        GuessEngine.this.queryGuessInfo(maxDelayMillis);
                    }
                }
            });
        }
    }

    /**
     * Waits a random time below displayMaxDelayMillis on handler, then requests the answers and
     * award for the guess. liveStreamId and guessId are read when the delayed task runs, not when
     * it is posted.
     */
    public final void fetchAnswerAndAward(final long displayMaxDelayMillis) {
        this.handler.postDelayed(new Runnable() {

            // Passes the correct answers and the award amount to listeners on handler, together
            // with the original delay limit.
            final class AwardResultNotifier implements Runnable {
                final GuessAnswerAndAwardResponse response;

                AwardResultNotifier(GuessAnswerAndAwardResponse response) {
                    this.response = response;
                }

                @Override
                public final void run() {
                    for (AwardListener awardListener : GuessEngine.this.awardListeners) {
                        awardListener.onAwardResult(this.response.correctAnswers, this.response.myAwardKsCoin, displayMaxDelayMillis);
                    }
                }
            }

            // On failure, listeners get a null answer list and an award of -1, which sets a failed
            // fetch apart from a real result.
            final class AwardErrorNotifier implements Runnable {
                AwardErrorNotifier() {
                }

                @Override
                public final void run() {
                    for (AwardListener awardListener : GuessEngine.this.awardListeners) {
                        awardListener.onAwardResult(null, -1, displayMaxDelayMillis);
                    }
                }
            }

            @Override
            public final void run() {
                // ResponseMapper turns the wrapped ApiResponse into the
                // GuessAnswerAndAwardResponse that the consumer receives.
                LiveApiProvider.getKcoinApi().getAnswerAndAward(GuessEngine.this.liveStreamId, GuessEngine.this.guessId).map(new ResponseMapper<>()).subscribe(new Consumer<GuessAnswerAndAwardResponse>() {
                    @Override
                    public final void accept(GuessAnswerAndAwardResponse response) throws Exception {
                        if (GuessLogger.isDebugMode()) {
                            DebugLog.debug("KShellGuessEngine", "GuessAnswerAndAwardResponse", "guessAnswerAndAwardResponse", ApiGsonConfig.typeAdaptedGson.toJson(response), "class", getClass().getSimpleName());
                        }
                        GuessEngine.this.handler.post(new AwardResultNotifier(response));
                    }
                }, new ErrorDialogConsumer() {
                    @Override
                    public final void handleError(Throwable throwable) {
                        super.handleError(throwable);
                        GuessEngine.this.handler.post(new AwardErrorNotifier());
                    }
                });
            }
        }, (long) getRandomDelay(displayMaxDelayMillis));
    }

    /**
     * Works whether or not a timer is set and always leaves the field null, so a new timer can be
     * installed afterwards.
     */
    final void cancelTimer() {
        if (this.timer != null) {
            this.timer.cancel();
        }
        this.timer = null;
    }

    /**
     * Returns a uniform delay from 0 up to maxDelay minus one, or 0 when maxDelay is zero or
     * negative; for 5000 the result lies between 0 and 4999. maxDelay is cast to int, so it must
     * stay within int range for nextInt to accept it.
     */
    public final int getRandomDelay(long maxDelay) {
        int nextInt = maxDelay > 0 ? this.random.nextInt((int) maxDelay) : 0;
        if (GuessLogger.isDebugMode()) {
            DebugLog.debug("KShellGuessEngine", "getRandomDelay", "delay", nextInt);
        }
        return nextInt;
    }
}
