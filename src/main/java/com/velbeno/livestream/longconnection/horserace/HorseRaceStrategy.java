/*
 * Runs one round of a server race as an RxJava Single. Subscribing posts begin to the main looper,
 * which schedules each runner's start by startDelay and one timeout for the whole round. A runner
 * reports back either through failed, for every error kind, or through a race ack that posts
 * finish. finish is the only exit and acts once per round, because it clears mEmitter, which every
 * other step checks first.
 */
package com.velbeno.livestream.longconnection.horserace;

import android.os.Handler;
import android.os.Looper;

import com.velbeno.livestream.longconnection.ConnectionConfig;
import com.velbeno.livestream.longconnection.ConnectionErrorListener;
import com.velbeno.livestream.longconnection.LongConnection;
import com.velbeno.livestream.longconnection.LongConnectionClient;
import com.velbeno.livestream.longconnection.exception.ChannelException;
import com.velbeno.livestream.longconnection.exception.ClientException;
import com.velbeno.livestream.longconnection.exception.ServerException;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

/**
 * Races the servers of one round: each runner opens a connection and asks its server for a race
 * ack; the first to answer wins, the others are told they lost and closed. The round fails when
 * every runner failed or the timeout passed first. When racing is off only the first server
 * runs. Subclasses say when each runner starts. All race state lives on the main thread.
 */
public abstract class HorseRaceStrategy {
    protected final long mTimeout;
    protected final boolean mRaceEnabled;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<LongConnection> mRunners = new ArrayList<>();
    /**
     * Non-null only while a round is open; finish nulls it, so late acks, errors, timeouts and
     * stop calls after the end do nothing.
     */
    private SingleEmitter<HorseRaceResult> mEmitter;
    /**
     * Runners that failed this round, compared against mFieldSize (the number of servers
     * scheduled, started or not) to tell when none is left.
     */
    private int mFailed;
    private int mFieldSize;

    protected HorseRaceStrategy(long timeout, boolean raceEnabled) {
        this.mTimeout = timeout;
        this.mRaceEnabled = raceEnabled;
    }

    /** Delay, from the round's start, before runner index (0 = first) starts. */
    protected abstract long startDelay(int index);

    public Single<HorseRaceResult> startRace(final List<String> horses, final ConnectionConfig config) {
        return Single.create(new SingleOnSubscribe<HorseRaceResult>() {
            @Override
            public void subscribe(final SingleEmitter<HorseRaceResult> emitter) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        begin(emitter, horses, config);
                    }
                });
            }
        });
    }

    void begin(SingleEmitter<HorseRaceResult> emitter, List<String> horses, ConnectionConfig config) {
        if (horses == null || horses.isEmpty()) {
            emitter.onError(new IllegalArgumentException("no servers to race"));
            return;
        }
        mEmitter = emitter;
        mFailed = 0;
        // With racing off only the first server is scheduled, so mFieldSize is 1 and a single
        // failure ends the round.
        final List<String> field = mRaceEnabled ? horses : horses.subList(0, 1);
        mFieldSize = field.size();
        for (int i = 0; i < field.size(); i++) {
            final String horse = field.get(i);
            final ConnectionConfig request = copyFor(config, horse);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startRunner(horse, request);
                }
            }, startDelay(i));
        }
        // One timeout for the whole round, counted from begin rather than per runner; finish
        // cancels it when it clears the handler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish(null, null, new TimeoutException("no server answered in " + mTimeout + "ms"));
            }
        }, mTimeout);
    }

    void startRunner(final String horse, ConnectionConfig request) {
        // A start whose delay runs past the round's end is dropped here, so no connection opens
        // after a win, a failure or a timeout.
        if (mEmitter == null) {
            return;
        }
        final LongConnection runner = new LongConnection();
        mRunners.add(runner);
        runner.send(request);
        runner.addErrorListener(new ConnectionErrorListener() {
            @Override
            public void onServerException(ServerException exception) {
                failed(runner, exception);
            }

            @Override
            public void onClientException(ClientException exception) {
                failed(runner, exception);
            }

            @Override
            public void onChannelException(ChannelException exception) {
                failed(runner, exception);
            }
        });
        runner.startRace(new LongConnectionClient.RaceCallback() {
            @Override
            public void onRaceAck() {
                // The win is handed to the main-thread handler, where finish and the rest of the
                // race state run.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        finish(runner, horse, null);
                    }
                });
            }
        });
    }

    void failed(LongConnection runner, Throwable error) {
        // Errors from a runner already removed (failed before, or dropped by finish) are ignored,
        // so each runner is counted at most once.
        if (mEmitter == null || !mRunners.contains(runner)) {
            return;
        }
        mRunners.remove(runner);
        runner.close();
        // Example: three servers are scheduled and two fail while the third still runs; the third
        // failure makes mFailed 3, equal to mFieldSize, and the round fails with that last error.
        if (++mFailed >= mFieldSize) {
            finish(null, null, error);
        }
    }

    void finish(LongConnection winner, String horse, Throwable error) {
        SingleEmitter<HorseRaceResult> emitter = mEmitter;
        if (emitter == null) {
            return;
        }
        mEmitter = null;
        // Removes every pending post on this handler: runner starts not yet due, the timeout, and
        // any other runner's queued ack.
        mHandler.removeCallbacksAndMessages(null);
        for (LongConnection runner : mRunners) {
            if (runner != winner) {
                // Detaching the listener before loseRace keeps the loser's closing error out of
                // failed.
                runner.addErrorListener(null);
                runner.loseRace();
            }
        }
        mRunners.clear();
        if (winner != null) {
            // The winner's connection outlives the race, so its later errors must not reach
            // failed.
            winner.addErrorListener(null);
            emitter.onSuccess(new HorseRaceResult(winner, horse));
        } else {
            // tryOnError drops the error if the subscriber has already disposed, instead of
            // passing it to RxJava's global error handler.
            emitter.tryOnError(error);
        }
    }

    /** Ends the race with no winner and closes every runner. */
    public void stop() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                finish(null, null, new IllegalStateException("race stopped"));
            }
        });
    }

    private static ConnectionConfig copyFor(ConnectionConfig config, String horse) {
        ConnectionConfig copy = new ConnectionConfig();
        copy.liveStreamId = config.liveStreamId;
        copy.deviceId = config.deviceId;
        copy.token = config.token;
        copy.isAuthor = config.isAuthor;
        copy.appVersion = config.appVersion;
        copy.streamType = config.streamType;
        copy.latitude = config.latitude;
        copy.longitude = config.longitude;
        copy.clientType = config.clientType;
        copy.userId = config.userId;
        copy.networkType = config.networkType;
        copy.locale = config.locale;
        copy.retryCount = config.retryCount;
        copy.lastErrorCode = config.lastErrorCode;
        copy.sourceType = config.sourceType;
        copy.sessionId = config.sessionId;
        // Each runner gets its own copy whose server address is its horse, so runners never share
        // one config object.
        copy.serverAddress = new ConnectionConfig.ServerAddress(horse, "none");
        return copy;
    }
}
