/*
 * Connects a live feed by racing candidate servers round by round, then routes later calls through
 * the winning LongConnection. raceAndConnect starts the race from the first Round, and startRound
 * builds each round and falls back to the next one on failure. The observer's success callback
 * swaps the winner in, reattaches the stored listeners and message handlers, and runs the calls
 * queued while the race was running. The connecting flag, the pendingTasks queue, the stored
 * listeners and the stopped flag are shared by every entry point. Once close or reconnect sets
 * stopped, send and connect(ConnectionConfig) throw.
 */
package com.velbeno.plugin.live;

import android.util.Log;

import com.google.protobuf.nano.MessageNano;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.entity.Race;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.livestream.longconnection.ConnectionConfig;
import com.velbeno.livestream.longconnection.ConnectionErrorListener;
import com.velbeno.livestream.longconnection.ConnectionListener;
import com.velbeno.livestream.longconnection.LongConnection;
import com.velbeno.livestream.longconnection.MessageListener;
import com.velbeno.livestream.longconnection.ServerExceptionListener;
import com.velbeno.livestream.longconnection.exception.HorseRaceFailedException;
import com.velbeno.livestream.longconnection.horserace.HorseRaceBarrierStrategy;
import com.velbeno.livestream.longconnection.horserace.HorseRaceResult;
import com.velbeno.livestream.longconnection.horserace.HorseRaceStrategy;
import com.velbeno.livestream.longconnection.horserace.HorseRaceTimeoutStrategy;
import com.velbeno.livestream.longconnection.horserace.Round;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.single.SingleDoOnSubscribe;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.internal.operators.single.SingleResumeNext;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LiveFeedConnector
        implements LongConnectionClient {
    static String TAG = "LiveFeedConnection";
    /**
     * Holds the timing and outcome of the whole race plus the list of rounds to try; its mSuccess
     * flag decides whether connect(ConnectionConfig) starts a race or reuses the current
     * connection.
     */
    final Race race;
    /**
     * Pending retry timer from send; while it is non-null, further send calls schedule nothing.
     */
    Disposable timerDisposable;
    /**
     * Subscription of the round now running; each new round overwrites it, so close disposes only
     * the latest one.
     */
    Disposable roundDisposable;
    /**
     * Subscription of the whole race chain, set in onSubscribe so close can cancel it.
     */
    Disposable raceDisposable;
    /**
     * Counts retries started by the send timer.
     */
    long retryCount;
    /**
     * True from the start of raceAndConnect until a race callback or close clears it; while true,
     * connect, disconnect and reconnect queue their work instead of acting.
     */
    boolean connecting;
    /**
     * Set by close and reconnect and never cleared in this class, so it is terminal; it also keeps
     * the race and round timing fields from being written.
     */
    private boolean stopped;
    /**
     * Passed to every round strategy built in startRound.
     */
    private boolean raceEnabled;
    /**
     * Strategy of the latest round started; close stops only this one.
     */
    private HorseRaceStrategy currentRace;
    /**
     * The four listeners are stored so onSuccess can attach them to the winning connection, which
     * replaces the one they were first set on.
     */
    private ConnectionErrorListener connectionListener;
    private ServerExceptionListener messageListener;
    private ConnectionListener stateListener;
    private MessageListener eventListener;
    /**
     * Calls made while a race is running are queued here. They are drained, in queue order, in
     * onSuccess or onError.
     */
    List<Runnable> pendingTasks = new ArrayList<Runnable>();
    /**
     * Handlers recorded by registerMessageHandler; they reach a connection only when a race
     * succeeds, and repeated registrations are kept as duplicates.
     */
    private List<MessageRegistration> registeredMessages = new ArrayList<MessageRegistration>();
    /**
     * Starts as a fresh LongConnection and is replaced by each race winner; queued tasks read this
     * field when they run, so they act on whichever connection is current at that moment.
     */
    LongConnection connection = new LongConnection();

    /**
     * Holds the arguments of one registerMessageHandler call so they can be replayed onto each new
     * winning connection.
     */
    public static final class MessageRegistration<T extends MessageNano> {
        final int messageType;
        final Class<T> messageClass;
        final MessageListener callback;

        public MessageRegistration(int messageType, Class<T> messageClass, MessageListener callback) {
            this.messageType = messageType;
            this.messageClass = messageClass;
            this.callback = callback;
        }
    }

    public LiveFeedConnector(Race race, boolean raceEnabled) {
        this.race = race;
        this.raceEnabled = raceEnabled;
    }

    /**
     * Opens the current connection, or during a race defers the call until the race ends, so it
     * acts on whichever connection the race leaves in place.
     */
    @Override
    public final void connect() {
        if (this.connecting) {
            this.pendingTasks.add(new Runnable() {
                @Override
                public final void run() {
                    LiveFeedConnector.this.connection.connect();
                }
            });
            return;
        }
        this.connection.connect();
    }

    /**
     * Uses the same deferral as connect: during a race the disconnect waits in pendingTasks.
     */
    @Override
    public final void disconnect() {
        if (this.connecting) {
            this.pendingTasks.add(new Runnable() {
                @Override
                public final void run() {
                    LiveFeedConnector.this.connection.disconnect();
                }
            });
            return;
        }
        this.connection.disconnect();
    }

    /**
     * Schedules one retry after the connection's retry delay, delivered on the main thread. Calls
     * made while a timer is pending are dropped along with their config. If a race is running when
     * the timer fires, the retry is skipped rather than deferred. Throws IllegalStateException
     * once stopped.
     */
    @Override
    public final void send(ConnectionConfig connectionConfig) {
        checkNotStopped();
        if (this.timerDisposable == null) {
            final ConnectionConfig connectionConfig2 = connectionConfig;
            this.timerDisposable = io.reactivex.Observable.timer(this.connection.getRetryDelay(), TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                @Override
                public final void accept(Object ignored) {
                    if (!LiveFeedConnector.this.connecting) {
                        // Passes null for the error and push listeners on the old connection
                        // before racing again; the stored listeners are reattached to the winner
                        // in onSuccess.
                        LiveFeedConnector.this.connection.addErrorListener(null);
                        LiveFeedConnector.this.connection.addPushListener(null);
                        LiveFeedConnector.this.retryCount++;
                        // Race state is cleared before the new race records fresh timing and
                        // success values.
                        LiveFeedConnector.this.race.clearState();
                        LiveFeedConnector.this.raceAndConnect(connectionConfig2);
                    }
                    // Cleared whether or not a retry ran, so the next send can schedule again.
                    LiveFeedConnector.this.timerDisposable = null;
                }
            });
        }
    }

    /**
     * Starts a race when none has succeeded yet; a call made while a race is running is ignored.
     * After a success it reuses the current connection, first copying the previous session id into
     * the given config, which it changes in place.
     */
    @Override
    public final void connect(ConnectionConfig connectionConfig) {
        checkNotStopped();
        if (!this.race.mSuccess) {
            if (!this.connecting) {
                raceAndConnect(connectionConfig);
            }
        } else {
            if (this.connection.lastConfig != null) {
                connectionConfig.sessionId = this.connection.lastConfig.sessionId;
            }
            this.connection.send(connectionConfig);
            this.connection.start();
        }
    }

    @Override
    public final boolean isConnected() {
        return this.connection.isConnected();
    }

    /**
     * Each add method stores the listener and also sets it on the current connection; the stored
     * copy is what onSuccess reattaches to a new winner.
     */
    @Override
    public final void addErrorListener(ConnectionErrorListener connectionErrorListener) {
        this.connectionListener = connectionErrorListener;
        this.connection.addErrorListener(connectionErrorListener);
    }

    @Override
    public final void addStateListener(ServerExceptionListener messageListener) {
        this.messageListener = messageListener;
        this.connection.addStateListener(messageListener);
    }

    @Override
    public final void addPushListener(ConnectionListener connectionListener) {
        this.stateListener = connectionListener;
        this.connection.addPushListener(connectionListener);
    }

    @Override
    public final void addMessageListener(MessageListener eventListener) {
        this.eventListener = eventListener;
        this.connection.addMessageListener(eventListener);
    }

    /**
     * Only records the handler; the current connection does not get it until the next successful
     * race reattaches all recorded handlers.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final <T extends MessageNano> void registerMessageHandler(int messageType, Class<T> messageClass, MessageListener callback) {
        this.registeredMessages.add(new MessageRegistration(messageType, messageClass, callback));
    }

    /**
     * Hook called from both race callbacks: after a success that happens while not stopped, and
     * after every race error; empty here.
     */
    protected void onConnectSucceeded() {
    }

    /**
     * Server address of the current connection; after a race this is the winner's.
     */
    @Override
    public final ConnectionConfig.ServerAddress getCurrentRequest() {
        return this.connection.serverAddress;
    }

    @Override
    public final void sendRaw(byte[] bArr) {
        this.connection.sendRaw(bArr);
    }

    /**
     * Ends the connector for good: it marks it stopped, drops the stored listeners and resets and
     * closes the connection, so later send and connect(ConnectionConfig) calls throw. Unlike
     * close, it leaves a running race, its strategy and the race subscriptions alone.
     */
    @Override
    public final void reconnect() {
        if (this.timerDisposable != null) {
            this.timerDisposable.dispose();
        }
        this.stopped = true;
        this.connectionListener = null;
        this.messageListener = null;
        this.stateListener = null;
        this.eventListener = null;
        // The teardown waits for the running race and is applied to the connection it leaves.
        if (this.connecting) {
            this.pendingTasks.add(new Runnable() {
                @Override
                public final void run() {
                    LiveFeedConnector.this.connection.addErrorListener(null);
                    LiveFeedConnector.this.connection.addPushListener(null);
                    LiveFeedConnector.this.connection.addMessageListener(null);
                    LiveFeedConnector.this.connection.reset();
                    LiveFeedConnector.this.connection.close();
                }
            });
            return;
        }
        this.connection.addErrorListener(null);
        this.connection.addPushListener(null);
        this.connection.addMessageListener(null);
        this.connection.reset();
        this.connection.close();
    }

    @Override
    public final void close() {
        // Stops the running round strategy first, then cancels the retry timer and the round and
        // race subscriptions, so their callbacks do not run after the teardown below.
        if (this.currentRace != null) {
            this.currentRace.stop();
        }
        DisposableHelper.dispose(this.timerDisposable);
        this.timerDisposable = null;
        DisposableHelper.dispose(this.roundDisposable);
        DisposableHelper.dispose(this.raceDisposable);
        // Clearing connecting makes later connect and disconnect calls act at once instead of
        // queueing into a list that only the race callbacks drain.
        this.connecting = false;
        this.stopped = true;
        this.connectionListener = null;
        this.stateListener = null;
        this.eventListener = null;
        this.connection.addErrorListener(null);
        this.connection.addPushListener(null);
        this.connection.addMessageListener(null);
        this.connection.reset();
        this.connection.close();
        if (this.race != null) {
            this.race.clearState();
        }
    }

    /**
     * Begins a race from the first round and observes its result on the main thread, where the
     * callbacks below adopt or reject the winner. The race must have at least one round.
     */
    private void raceAndConnect(ConnectionConfig connectionConfig) {
        DebugLog.debug(TAG, "raceAndConnect", "params", connectionConfig);
        // Timing is recorded only while not stopped, so race stats are not written after close or
        // reconnect.
        if (!this.stopped) {
            this.race.mStartTime = System.currentTimeMillis();
        }
        // stateListener holds the ConnectionListener; it is told an attempt has started before the
        // flag below begins queueing calls.
        if (this.stateListener != null) {
            this.stateListener.onConnecting();
        }
        this.connecting = true;
        SingleObserver<HorseRaceResult> observer = new SingleObserver<HorseRaceResult>() {
            @Override
            public final void onSubscribe(Disposable disposable) {
                // Kept so close can dispose the whole race chain.
                LiveFeedConnector.this.raceDisposable = disposable;
            }

            @Override
            public final void onSuccess(HorseRaceResult horseRaceResult) {
                // Releases the connection being replaced before adopting the winner; a null winner
                // leaves the field null.
                if (LiveFeedConnector.this.connection != null) {
                    LiveFeedConnector.this.connection.release();
                }
                LiveFeedConnector.this.connection = horseRaceResult.connection;
                if (LiveFeedConnector.this.connection != null) {
                    LiveFeedConnector.this.connection.addErrorListener(LiveFeedConnector.this.connectionListener);
                    LiveFeedConnector.this.connection.addStateListener(LiveFeedConnector.this.messageListener);
                    LiveFeedConnector.this.connection.addPushListener(LiveFeedConnector.this.stateListener);
                    LiveFeedConnector.this.connection.addMessageListener(LiveFeedConnector.this.eventListener);
                    // Registered handlers are replayed in registration order onto the new
                    // connection before it starts.
                    for (MessageRegistration messageRegistration : LiveFeedConnector.this.registeredMessages) {
                        LiveFeedConnector.this.connection.registerMessageHandler(messageRegistration.messageType, messageRegistration.messageClass, messageRegistration.callback);
                    }
                    LiveFeedConnector.this.connection.start();
                }
                // Cleared after the swap above and before the queued tasks run, so those tasks act
                // on the winner.
                LiveFeedConnector.this.connecting = false;
                if (!LiveFeedConnector.this.stopped) {
                    // Cost is wall time since raceAndConnect; for example, a start of 1000 and a
                    // current time of 1350 give 350 ms.
                    LiveFeedConnector.this.race.mCost = System.currentTimeMillis() - LiveFeedConnector.this.race.mStartTime;
                    LiveFeedConnector.this.race.mSuccess = true;
                    LiveFeedConnector.this.onConnectSucceeded();
                }
                LiveFeedConnector.this.runPendingTasks();
                if (DebugLog.shouldLog() && LiveFeedConnector.this.connection != null) {
                    DebugLog.debug(LiveFeedConnector.TAG, "connectSuccess", "winnerHorseRunner", ApiGsonConfig.typeAdaptedGson.toJson(horseRaceResult.winner), "currentServerUriInfo", ApiGsonConfig.typeAdaptedGson.toJson(LiveFeedConnector.this.connection.serverAddress));
                }
            }

            @Override
            public final void onError(Throwable throwable) {
                DebugLog.debug(LiveFeedConnector.TAG, "connectError", "error", Log.getStackTraceString(throwable));
                // A failed race sets mSuccess to false, so the next connect(ConnectionConfig)
                // starts a fresh race.
                if (!LiveFeedConnector.this.stopped) {
                    LiveFeedConnector.this.race.mCost = System.currentTimeMillis() - LiveFeedConnector.this.race.mStartTime;
                    LiveFeedConnector.this.race.mSuccess = false;
                }
                LiveFeedConnector.this.connecting = false;
                // No connection was swapped, so queued tasks run against the connection that was
                // current before the race.
                LiveFeedConnector.this.runPendingTasks();
                LiveFeedConnector.this.onConnectSucceeded();
                // Read once into a local; the failure reaches the listener wrapped in
                // HorseRaceFailedException.
                ConnectionErrorListener errorListener = LiveFeedConnector.this.connectionListener;
                if (errorListener != null) {
                    errorListener.onClientException(new HorseRaceFailedException(throwable));
                }
            }
        };
        Single<HorseRaceResult> single = startRound(this.race.mRounds.get(0), connectionConfig);
        // Results are delivered on the Android main thread, the same thread the retry timer in
        // send uses.
        Scheduler scheduler = AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        RxJavaPlugins.onAssembly(new SingleObserveOn<>(single, scheduler)).subscribe(observer);
    }

    /**
     * Builds the Single for one round: it picks the strategy, records round timing on subscribe
     * and on success, and on error chains into the next round. Fallback rounds are built only when
     * the previous round fails.
     */
    final Single<HorseRaceResult> startRound(final Round round, final ConnectionConfig connectionConfig) {
        DebugLog.debug(TAG, "connect", "currentRound", round.toString());
        HorseRaceStrategy horseRaceTimeoutStrategy;
        // Policy 2 selects the barrier strategy with the round's barriers; every other value uses
        // the timeout-only strategy.
        switch (round.mPolicy) {
            case 2:
                horseRaceTimeoutStrategy = new HorseRaceBarrierStrategy(round.mBarriers, round.mTimeout, this.raceEnabled);
                break;
            default:
                horseRaceTimeoutStrategy = new HorseRaceTimeoutStrategy(round.mTimeout, this.raceEnabled);
                break;
        }
        // Each round, fallback rounds included, overwrites currentRace, so close stops the round
        // that is running.
        this.currentRace = horseRaceTimeoutStrategy;
        Consumer<HorseRaceResult> onRoundSuccess = new Consumer<HorseRaceResult>() {
            @Override
            public final void accept(HorseRaceResult horseRaceResult) {
                // Success timing is skipped once stopped, while failure timing in the resume
                // function below is written either way.
                if (!LiveFeedConnector.this.stopped) {
                    round.mCost = System.currentTimeMillis() - round.mStartTime;
                    round.mSuccess = true;
                }
            }
        };
        Single startRace = this.currentRace.startRace(round.mHorses, connectionConfig).doOnSuccess(onRoundSuccess);
        // The start time is taken at subscription rather than when the Single is built, so the
        // round cost covers only the round's own run.
        Consumer onRoundSubscribe = new Consumer() {
            @Override
            public final void accept(Object obj) {
                Disposable disposable = (Disposable) obj;
                LiveFeedConnector.this.roundDisposable = disposable;
                round.mStartTime = System.currentTimeMillis();
                DebugLog.debug(LiveFeedConnector.TAG, "onSubscribe", new Object[0]);
            }
        };
        ObjectHelper.requireNonNull(onRoundSubscribe, "onSubscribe is null");
        Single subscribed = RxJavaPlugins.onAssembly(new SingleDoOnSubscribe(startRace, onRoundSubscribe));
        // Falls back to the next round on failure; the last round's error is passed on.
        Function resumeFunction = new Function() {
            @Override
            public final Object apply(Object obj) {
                Throwable throwable = (Throwable) obj;
                round.mCost = System.currentTimeMillis() - round.mStartTime;
                DebugLog.debug(LiveFeedConnector.TAG, "onErrorResumeNext", "error", Log.getStackTraceString(throwable));
                // The next round is found by position in race.mRounds. With three rounds, a
                // failure in round 0 (index 0 < 2) starts round 1, while a failure in round 2
                // (index 2 >= 2) passes the error on to onError.
                int indexOf = LiveFeedConnector.this.race.mRounds.indexOf(round);
                Single<HorseRaceResult> next = (indexOf >= LiveFeedConnector.this.race.mRounds.size() - 1) ? Single.<HorseRaceResult>error(throwable) : LiveFeedConnector.this.startRound(LiveFeedConnector.this.race.mRounds.get(indexOf + 1), connectionConfig);
                return next;
            }
        };
        ObjectHelper.requireNonNull(resumeFunction, "resumeFunctionInCaseOfError is null");
        return RxJavaPlugins.onAssembly(new SingleResumeNext(subscribed, resumeFunction));
    }

    /**
     * Runs the calls queued during a race. Each task is removed only after it has run, in the order
     * it was queued.
     */
    private void runPendingTasks() {
        Iterator<Runnable> iterator = this.pendingTasks.iterator();
        while (iterator.hasNext()) {
            // Because removal follows the run, a task that throws stays in the list along with
            // every task after it.
            iterator.next().run();
            iterator.remove();
        }
    }

    /**
     * Guards send and connect(ConnectionConfig); stopped is set by close and reconnect.
     */
    private void checkNotStopped() {
        if (this.stopped) {
            throw new IllegalStateException("Connector has been stopped");
        }
    }
}
