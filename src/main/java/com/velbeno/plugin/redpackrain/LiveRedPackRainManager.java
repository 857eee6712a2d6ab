/*
 * Drives one live room's red-pack rain from its open message to the grab result. onRedPackRainOpen
 * builds a LiveRedPackRainInfo, aligns a local clock to the server timestamp, requests a grab
 * token and picks the starting phase. The phase methods then set state and the shared timer, whose
 * RainStateTask, like the other posted tasks, is given this manager. scheduleGrab sends one
 * randomly delayed grab per rain, and its result reaches the RainCallback when the response
 * arrives or when onRainStopped runs, whichever comes later. Grab tokens are kept in
 * LivePreferences so a valid token for the same rain can be reused.
 */
package com.velbeno.plugin.redpackrain;

import android.annotation.SuppressLint;
import android.os.Looper;
import android.os.SystemClock;

import com.kuaishou.livestream.message.nano.LiveStreamMessages.SCGzoneRedPackRainOpen;
import com.smile.gifshow.preferences.LivePreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.util.TimeFormatter;
import com.velbeno.plugin.live.LiveApiProvider;
import com.velbeno.plugin.live.LiveMessageDispatcher;
import com.velbeno.plugin.live.mvps.LiveAnchorModel;
import com.velbeno.plugin.redpackrain.model.LiveRedPackRainCachedToken;
import com.velbeno.plugin.redpackrain.model.LiveRedPackRainGrabResponse;
import com.velbeno.plugin.redpackrain.model.LiveRedPackRainGrabTokenResponse;
import com.velbeno.plugin.redpackrain.model.LiveRedPackRainInfo;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.IntervalHandler;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.ThreadUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashSet;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class LiveRedPackRainManager {
    /**
     * Shared by every manager instance; RetryFlagConsumer sets it to false after a failed request,
     * and this class never writes it.
     */
    static boolean sCanRetry;
    /**
     * Starts IDLE; only IDLE and RAIN_STOPPED let an open message start a new rain.
     */
    LiveRedPackRainManager.LiveRedPackRainState state = LiveRedPackRainManager.LiveRedPackRainState.IDLE;
    /**
     * Server clock sample and the elapsedRealtime at which it arrived; getServerTime extrapolates
     * from this pair, and the base only moves forward, so an older timestamp cannot pull the clock
     * back.
     */
    private long serverTimeBase;
    private long localTimeBase;
    /**
     * Delay the current timer was built with, compared in scheduleTimer so a running timer is not
     * rebuilt.
     */
    long scheduledDelay;
    /**
     * elapsedRealtime when RAINING began; reset to 0 on stop, which makes getRainRemaining return
     * 0.
     */
    private long rainingStartTime;
    private long countDownStartTime;
    /**
     * Milliseconds to grab start as of countDownStartTime; getCountDownRemaining subtracts the
     * time elapsed since then.
     */
    private long countDownRemaining;
    private IntervalHandler timer;
    /**
     * Ids of rains that reached onRainStopped; a grab response arriving for one of them is
     * delivered at once.
     */
    HashSet<String> shownRainIds = new HashSet<>();
    /**
     * A rain id enters here before its grab is posted, so each rain is grabbed once per manager,
     * and once more when its token arrives after a grab without one.
     */
    private HashSet<String> grabRequestedIds = new HashSet<>();
    private Random random;
    /**
     * Cleared by release(), so every call site checks it for null.
     */
    LiveRedPackRainManager.RainCallback listener;
    /**
     * Holds whatever loadCachedToken last read or saveToken last wrote, and may be null after
     * either.
     */
    public LiveRedPackRainCachedToken cachedToken;
    /**
     * The current rain; replaced on every accepted open message, so async callbacks compare their
     * captured rain id against it.
     */
    LiveRedPackRainInfo rainInfo;
    private LiveAnchorModel liveContext;
    /**
     * Set once scheduleGrab runs for the current rain and cleared by the next open message;
     * onRainStopped uses it to choose between restarting and reporting a grab result.
     */
    boolean grabPending;
    private LiveRedPackRainInfo lastRain;
    LiveRedPackRainGrabResponse grabResponse;
    /**
     * Holds one open message for a different rain that arrived while another was in progress; a
     * newer one replaces it, and onRainStopped replays it.
     */
    private SCGzoneRedPackRainOpen pendingOpenMessage;
    int retryCount;
    private Runnable timerTask;
    /**
     * Only the grab-token request is kept here, so release() and onRainStopped() can cancel it.
     */
    Disposable disposable;

    /**
     * The Random is seeded from elapsedRealtime for the grab delay; with a null dispatcher the
     * manager only reacts to direct calls to onRedPackRainOpen.
     */
    public LiveRedPackRainManager(LiveMessageDispatcher dispatcher, LiveRedPackRainManager.RainCallback callback) {
        this.cachedToken = new LiveRedPackRainCachedToken();
        this.rainInfo = new LiveRedPackRainInfo();
        this.random = new Random(SystemClock.elapsedRealtime());
        this.listener = callback;
        if (dispatcher != null) {
            dispatcher.register(450, SCGzoneRedPackRainOpen.class, message -> onRedPackRainOpen((SCGzoneRedPackRainOpen) message));
        }

        this.timerTask = new RainStateTask(this);
    }

    /**
     * Stops the timer and disposes the token request, whose doOnDispose frees its rain id in the
     * user's requesting set; a grab already posted is not held here and can still complete.
     */
    public final void release() {
        this.cancelTimer();
        this.listener = null;
        if (this.disposable != null) {
            this.disposable.dispose();
            this.disposable = null;
        }

    }

    /**
     * Also pushes the context into the current rainInfo; each new rainInfo copies it in
     * onRedPackRainOpen.
     */
    public final void setLiveContext(LiveAnchorModel liveContext) {
        this.liveContext = liveContext;
        if (this.rainInfo != null) {
            this.rainInfo.liveContext = liveContext;
        }

    }

    /**
     * Runs down the value captured in onRainCountDown on the local monotonic clock, clamped at 0;
     * e.g. 5000 captured and 1200 ms elapsed gives 3800.
     */
    public final long getCountDownRemaining() {
        return Math.max(0L, this.countDownRemaining - (SystemClock.elapsedRealtime() - this.countDownStartTime));
    }

    /**
     * Same scheme from rainingStartTime; once onRainStopped sets that to 0 the elapsed time is the
     * whole uptime, so the result is 0.
     */
    final long getRainRemaining() {
        return Math.max(0L, this.rainInfo.rainDurationMillis - (SystemClock.elapsedRealtime() - this.rainingStartTime));
    }

    /**
     * Picks a random delay within what is left of the rain plus grabMaxDelayMillis, spreading the
     * grab over that window.
     */
    public final void scheduleGrab() {
        long delay = 0L;
        this.grabPending = true;
        long nowBeforeGrab = SystemClock.elapsedRealtime() - this.rainingStartTime; // 占用多长时间
        // E.g. a 10000 ms rain, 4000 ms in, with 2000 ms max delay leaves 8000, so the delay is 0
        // to 7999 ms; at 0 or below the grab is posted with no delay.
        long remaining = this.rainInfo.rainDurationMillis - nowBeforeGrab + this.rainInfo.grabMaxDelayMillis; // 剩下多长时间
        if (remaining > 0L) {
            delay = this.random.nextInt((int) remaining);
        }

        // Falls back to a cached token for this rain when fetchGrabToken has not filled one in
        // yet; the grab may still go out with an empty token.
        if (StringUtils.isEmpty(this.rainInfo.grabToken) && this.loadCachedToken(this.rainInfo.rainId)) {
            this.rainInfo.grabToken = this.cachedToken.mGrabToken;
        }

        // Captured now so the delayed request uses this rain's values even if rainInfo is replaced
        // before it runs.
        final String liveStreamId = this.rainInfo.getLiveStreamId();
        final String rainId = this.rainInfo.rainId;
        final String grabToken = this.rainInfo.grabToken;
        if (!this.grabRequestedIds.contains(rainId)) {
            this.grabRequestedIds.add(rainId);
            // The subscription is not kept, so neither release() nor onRainStopped() cancels it.
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                @SuppressLint("CheckResult")
                public final void run() {
                    AtomicInteger retryCount = new AtomicInteger();
                    // retry twice, 2 s apart, before giving up
                    Observable.defer(() -> LiveApiProvider.getRedPackRainApi().grabRedPack(liveStreamId, grabToken, rainId))
                            .map(new ResponseMapper<>())
                            .retryWhen(errors -> errors.takeWhile(throwable -> {
                                // getAndIncrement sees 0 and 1 on the first two errors, which
                                // retry after the timer; the third error throws, and the wrapped
                                // exception ends the chain in handleError.
                                if (retryCount.getAndIncrement() >= 2) {
                                    throw new Exception(throwable);
                                }
                                return true;
                            }).flatMap(ignored -> Observable.timer(2000L, TimeUnit.MILLISECONDS)))
                            .subscribe(new Consumer<LiveRedPackRainGrabResponse>() {
                                @Override
                                public final void accept(final LiveRedPackRainGrabResponse response) {
                                    // If the rain is still running, onRainStopped reports this
                                    // response later instead of here.
                                    LiveRedPackRainManager.this.grabResponse = response;
                                    if (LiveRedPackRainManager.this.shownRainIds.contains(rainId)) {
                                        LiveRedPackRainManager.this.notifyGrabResult();
                                    }

                                    if (LiveRedPackRainManager.this.grabResponse.mKsCoin > 0) {
                                        ThreadUtils.postDelayed(new RainSubscribeTask(LiveRedPackRainManager.this), 3000L);
                                    }

                                }
                            }, new ErrorDialogConsumer() {
                                @Override
                                public final void handleError(Throwable e) {
                                    super.handleError(e);
                                    // After the final failure, RainEndNotifyTask runs once the
                                    // rain would have ended plus 1200 ms; if the rain already
                                    // stopped, getRainRemaining is 0 and only the 1200 ms applies.
                                    ThreadUtils.postDelayed(new RainEndNotifyTask(LiveRedPackRainManager.this), LiveRedPackRainManager.this.getRainRemaining() + 1200L);
                                }
                            });
                }
            }, delay);
        }

    }

    /**
     * Uses a cached token when one is valid for the rain; otherwise clears the current token and
     * asks the server after the full tokenMaxDelayMillis. The request uses rainInfo.rainId, while
     * the parameter only drives the cache check.
     */
    public final void fetchGrabToken(final String rainId) {
        if (!this.loadCachedToken(rainId)) {
            this.rainInfo.grabToken = "";
            long delay = this.rainInfo.tokenMaxDelayMillis;
            final String liveStreamId = this.rainInfo.getLiveStreamId();
            final String requestRainId = this.rainInfo.rainId;
            // The requesting set lives on the current user, so it blocks a second request for the
            // same rain from any manager until the id is removed.
            if (!StringUtils.isEmpty(liveStreamId) && !StringUtils.isEmpty(requestRainId) && !GifshowApplication.currentUser.getLiveRedPackRainRequestingToken().contains(requestRainId)) {
                GifshowApplication.currentUser.getLiveRedPackRainRequestingToken().add(requestRainId);
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        AtomicInteger retryCount = new AtomicInteger();
                        // retry twice, 5 s apart, before giving up
                        LiveRedPackRainManager.this.disposable = LiveApiProvider.getRedPackRainApi().requestGrabToken(liveStreamId, requestRainId)
                                .map(new ResponseMapper<>())
                                .retryWhen(errors -> errors.takeWhile(throwable -> {
                                    // Same counting as the grab retry: two retries, then the third
                                    // error reaches handleError.
                                    if (retryCount.getAndIncrement() >= 2) {
                                        throw new Exception(throwable);
                                    }
                                    return true;
                                }).flatMap(ignored -> Observable.timer(5000L, TimeUnit.MILLISECONDS)))
                                .doOnDispose(() -> GifshowApplication.currentUser.getLiveRedPackRainRequestingToken().remove(requestRainId))
                                .subscribe(new Consumer<LiveRedPackRainGrabTokenResponse>() {
                                    @Override
                                    public final void accept(LiveRedPackRainGrabTokenResponse response) {
                                        // Removed on success, on final failure and on dispose so a
                                        // later call can ask again.
                                        GifshowApplication.currentUser.getLiveRedPackRainRequestingToken().remove(requestRainId);
                                        // A reply for a rain that has since been replaced is
                                        // dropped without caching its token.
                                        if (!requestRainId.equals(LiveRedPackRainManager.this.rainInfo.rainId)) {
                                            return;
                                        }
                                        String lastToken = LiveRedPackRainManager.this.rainInfo.grabToken;
                                        LiveRedPackRainManager.this.rainInfo.grabToken = response.mGrabToken;
                                        LiveRedPackRainCachedToken cachedToken = new LiveRedPackRainCachedToken(LiveRedPackRainManager.this.rainInfo.rainId, response.mGrabToken, response.mExpireTime);
                                        // Persisted with its expiry so a later fetch or grab for
                                        // the same rain can reuse it through loadCachedToken.
                                        LiveRedPackRainManager.this.saveToken(cachedToken);
                                        // Applies only when a grab was scheduled with an empty
                                        // token while the rain is on; removing the id lets
                                        // scheduleGrab pass its gate, with a fresh random delay.
                                        if (LiveRedPackRainManager.this.grabPending && StringUtils.isEmpty(lastToken) && LiveRedPackRainManager.this.state == LiveRedPackRainState.RAINING) {
                                            LiveRedPackRainManager.this.grabRequestedIds.remove(requestRainId);
                                            LiveRedPackRainManager.this.scheduleGrab();
                                        }

                                    }
                                }, new ErrorDialogConsumer() {
                                    @Override
                                    public final void handleError(Throwable e) {
                                        super.handleError(e);
                                        GifshowApplication.currentUser.getLiveRedPackRainRequestingToken().remove(requestRainId);
                                    }
                                });
                    }
                }, delay);
            }
        } else {
            // cachedToken was just refreshed by loadCachedToken.
            this.rainInfo.grabToken = this.cachedToken.mGrabToken;
        }

    }

    /**
     * Accepted only while idle or stopped and with a positive timestamp; otherwise a message for
     * another rain is parked in pendingOpenMessage and one for the current rain is ignored.
     */
    final void onRedPackRainOpen(SCGzoneRedPackRainOpen message) { // 初始化
        if (this.state == LiveRedPackRainState.IDLE || this.state == LiveRedPackRainState.RAIN_STOPPED) {
            if (message.timestamp > 0L) {
                long timestamp = message.timestamp;
                if (timestamp > 0L && this.serverTimeBase < timestamp) {
                    this.serverTimeBase = timestamp;
                    this.localTimeBase = SystemClock.elapsedRealtime();
                }

                // Message fields are copied as sent; grabStartTimeMillis may be moved below.
                this.rainInfo = new LiveRedPackRainInfo();
                this.rainInfo.liveContext = liveContext;
                if (message != null) {
                    this.rainInfo.rainId = message.redPackRainId;
                    this.rainInfo.countDownMillis = message.countDownMillis;
                    this.rainInfo.rainDurationMillis = message.rainDurationMillis;
                    this.rainInfo.grabMaxDelayMillis = message.grabMaxDelayMillis;
                    this.rainInfo.tokenMaxDelayMillis = message.tokenMaxDelayMillis;
                    this.rainInfo.grabStartTimeMillis = message.grabStartTimeMillis;
                    this.rainInfo.grabEndTimeMillis = message.grabEndTimeMillis;
                }
                // Clears the previous rain's response, grab flag and stored token before this rain
                // starts.
                this.grabResponse = null;
                this.grabPending = false;
                this.saveToken(null);
                long serverTime = this.getServerTime();
                // Within 3 s of grab start or later, a logged-out user returns here with rainInfo
                // already replaced, the token cleared and state unchanged; otherwise start moves
                // to now + 3000, so with countDownMillis of 3000 or more the checks below pick the
                // count-down phase.
                if (serverTime >= this.rainInfo.grabStartTimeMillis - 3000L) {
                    if (!GifshowApplication.currentUser.isLogined()) {
                        return; // 尚未登录直接丢掉
                    }
                    this.rainInfo.grabStartTimeMillis = this.getServerTime() + 3000L; //调整开始时间
                }

                this.fetchGrabToken(message.redPackRainId); // 获取token
                // RAIN_READY with the 3 s timer is what remains when grab start is more than 10 s
                // away.
                this.state = LiveRedPackRainState.RAIN_READY;
                if (this.listener != null) {
                    this.listener.onRainScheduled(this.rainInfo, this.getServerTime());
                }

                this.scheduleTimer(3000L);
                long time1 = this.getServerTime();
                // With server time t, start S, end E and count-down C: [S-10000, S-C) is ready
                // count-down, [S-C, S) count-down, [S, E) raining, t >= E stopped; e.g. t = S-5000
                // with C = 3000 gives ready count-down.
                boolean inTime1 = time1 >= this.rainInfo.grabStartTimeMillis - 10000L && time1 < this.rainInfo.grabStartTimeMillis - this.rainInfo.countDownMillis;
                if (inTime1) {
                    this.onRainReadyCountDown();
                } else {
                    time1 = this.getServerTime();
                    inTime1 = time1 >= this.rainInfo.grabStartTimeMillis - this.rainInfo.countDownMillis && time1 < this.rainInfo.grabStartTimeMillis;
                    if (inTime1) {
                        this.onRainCountDown();
                    } else {
                        time1 = this.getServerTime();
                        inTime1 = time1 >= this.rainInfo.grabStartTimeMillis && time1 < this.rainInfo.grabEndTimeMillis;
                        if (inTime1) {
                            this.onRaining();
                        } else if (this.getServerTime() >= this.rainInfo.grabEndTimeMillis) {
                            this.onRainStopped();
                        }
                    }
                }

                String rainIdLog = "rainId : " + this.rainInfo.rainId;
                String liveStreamIdLog = "liveStreamId :" + this.rainInfo.getLiveStreamId();
                String serverTimeLog = "server time :" + TimeFormatter.format(this.serverTimeBase);
                String startTimeLog = "start time : " + TimeFormatter.format(this.rainInfo.grabStartTimeMillis);
                String endTimeLog = "last start time : " + TimeFormatter.format(this.rainInfo.grabEndTimeMillis);
                String countDownLog = "count down time : " + this.rainInfo.countDownMillis;
                StringBuilder sb = new StringBuilder("rain time >> ");
                sb.append("\n" + rainIdLog + "\n" + liveStreamIdLog + "\n" + serverTimeLog + "\n" + startTimeLog + "\n" + endTimeLog + "\n" + countDownLog);
            }
        } else if (message != null && !StringUtils.equals(message.redPackRainId, this.rainInfo.rainId)) {
            this.pendingOpenMessage = message;
        }

    }

    // 准备抢红包倒计时
    final void onRainReadyCountDown() {
        this.state = LiveRedPackRainManager.LiveRedPackRainState.RAIN_READY_COUNT_DOWN;
        // The 20 ms timer of the active phases replaces the 3 s one.
        this.scheduleTimer(20L);
    }

    final void onRainCountDown() {
        this.state = LiveRedPackRainState.RAIN_COUNT_DOWN;
        // Measured once on the server clock; getCountDownRemaining then runs it down on the local
        // clock.
        this.countDownRemaining = this.rainInfo.grabStartTimeMillis - this.getServerTime();
        this.countDownStartTime = SystemClock.elapsedRealtime();
        if (this.listener != null) {
            this.listener.onCountDownStart();
        }

        this.scheduleTimer(20L);
    }

    final void onRaining() {
        this.state = LiveRedPackRainState.RAINING;
        // Start of the rain on the local clock, read by scheduleGrab and getRainRemaining.
        this.rainingStartTime = SystemClock.elapsedRealtime();
        if (this.listener != null) {
            this.listener.onRainStart();
        }

        this.scheduleTimer(20L);
    }

    final void onRainStopped() { // 停止红包雨
        // Marking the rain shown lets a grab response that arrives later be reported straight away
        // by scheduleGrab's subscriber.
        this.shownRainIds.add(this.rainInfo.rainId);
        this.lastRain = this.rainInfo;
        // Ends a token request still in flight; its doOnDispose frees the rain id in the user's
        // requesting set.
        if (this.disposable != null && !this.disposable.isDisposed()) {
            this.disposable.dispose();
        }

        this.state = LiveRedPackRainState.RAIN_STOPPED;
        if (this.listener != null) {
            // grabResponse is still null here when the grab has not answered.
            this.listener.onRainResult(this.grabResponse);
        }

        this.cancelTimer();
        this.rainingStartTime = 0L;
        this.countDownStartTime = 0L;
        // With no grab scheduled the listener restarts; an answered grab reports now, and an
        // unanswered one reports when its response arrives.
        if (!this.grabPending) {
            if (this.listener != null) {
                this.listener.onRainRestart();
            }
        } else if (this.grabResponse != null) {
            this.notifyGrabResult();
        }

        // Replayed once state is RAIN_STOPPED, so the state check in onRedPackRainOpen accepts it.
        if (this.pendingOpenMessage != null) {
            this.onRedPackRainOpen(this.pendingOpenMessage);
            this.pendingOpenMessage = null;
        }

    }

    /**
     * Needs both a listener and a response; called from the grab subscriber and from
     * onRainStopped.
     */
    final void notifyGrabResult() {
        if (this.listener != null && this.grabResponse != null) {
            this.listener.onGrabResult(this.grabResponse);
        }

    }

    /**
     * Reads the single stored token into cachedToken even when it is for another rain or expired;
     * true only if it exists and isNotExpired accepts this rain id at the current server time.
     */
    private boolean loadCachedToken(String rainId) {
        LiveRedPackRainCachedToken cachedGrabToken = LivePreferences.getLiveRedPackRainCachedGrabToken(LiveRedPackRainCachedToken.class);
        this.cachedToken = cachedGrabToken;
        return cachedGrabToken != null && this.cachedToken.isNotExpired(rainId, this.getServerTime());
    }

    /**
     * Writes the field and the preference together; each new rain passes null.
     */
    final void saveToken(LiveRedPackRainCachedToken token) {
        this.cachedToken = token;
        LivePreferences.setLiveRedPackRainCachedGrabToken(token);
    }

    /**
     * Extrapolated with the monotonic clock, so changes to the device wall clock do not shift it.
     */
    final long getServerTime() {
        return this.serverTimeBase + (SystemClock.elapsedRealtime() - this.localTimeBase);
    }

    /**
     * Leaves a running timer with the same delay untouched, so repeated calls in one phase don't
     * reset it; otherwise stops the old one and starts a new one on the main looper with
     * timerTask.
     */
    final void scheduleTimer(long delay) {
        if (this.timer == null || this.timer.stopped || delay != this.scheduledDelay) {
            this.cancelTimer();
            this.timer = new IntervalHandler(Looper.getMainLooper(), delay, this.timerTask);
            this.timer.start();
            this.scheduledDelay = delay;
        }

    }

    /**
     * Stops but keeps the object; scheduleTimer sees it stopped and builds a new one.
     */
    final void cancelTimer() {
        if (this.timer != null) {
            this.timer.stop();
        }

    }

    public interface RainCallback {
        void onTimeUpdate(long current, long total);

        void onServerTime(long serverTime);

        void onRainScheduled(LiveRedPackRainInfo rainInfo, long serverTime);

        // 开始抢红包倒计时
        void onCountDownStart();

        // 开始抢红包
        void onRainStart();

        void onRainEnd();

        void onRainResult(LiveRedPackRainGrabResponse response);

        void onGrabResult(LiveRedPackRainGrabResponse response);

        void onRainUpdated(LiveRedPackRainInfo rainInfo, long serverTime);

        void onRainRestart();
    }

    /**
     * Listed in the order a rain passes through them; the count-down states are skipped when the
     * open message arrives late.
     */
    public enum LiveRedPackRainState {
        IDLE,
        RAIN_READY,
        RAIN_READY_COUNT_DOWN,
        RAIN_COUNT_DOWN,
        RAINING,
        RAIN_STOPPED
    }

    /** Red packs the user tapped in the last rain, as the rain view counted them. */
    int snatchedCount;
}
