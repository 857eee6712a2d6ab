/*
 * Drives the audience side of a PK inside a live room. Pushed statistics and abnormal-end notices
 * arrive through the listeners registered in the constructor. handleStatistic turns them into
 * numbered messages for LivePkAudienceStateMachine, and the machine calls back into the
 * StateCallbacks methods here. Those methods update the shared PkSession and post small Runnable
 * tasks to a main-looper Handler, so every PkEventListener call happens on the main thread. Video
 * size and live-type changes feed the landscape messages that decide when the PK is established,
 * and a vote-end statistic received earlier waits in pendingStatistic until then.
 */
package com.velbeno.plugin.pk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.velbeno.gifshow.entity.UserInfo;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.plugin.live.LiveMessageDispatcher;
import com.velbeno.plugin.live.LivePlayerController;
import com.velbeno.plugin.pk.model.LivePkConfig;
import com.velbeno.utility.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class LivePkAudienceManager
        implements LivePlayerController.LiveTypeListener,
                   LivePkAudienceStateMachine.StateCallbacks,
                   IMediaPlayer.OnVideoSizeChangedListener {
    /**
     * Last vote-end statistic, kept until the PK is established.
     */
    final class PendingStatistic {
        /**
         * Latest vote-end statistic, set by StatisticListener. onEstablished ages and replays it,
         * and onPrePunish and onPunish clear it so that a later establishment does not replay it.
         */
        LiveStreamMessages.SCPkStatistic statistic;
        /**
         * Local wall-clock millis at arrival; on replay the elapsed time since then is added to
         * statistic.time.
         */
        long receivedAt;

        private PendingStatistic() {
        }

        /**
         * Called once the pre-punish or punish phase has been reached.
         */
        final void clear() {
            this.statistic = null;
            this.receivedAt = 0L;
        }
    }

    /**
     * Mutable state of the current PK shared with the listener. pkId and config come from each
     * statistic in handleStatistic, opponent comes from updateOpponent, and result and both scores
     * come from computeResult.
     */
    public final class PkSession {
        public String pkId;
        public String liveStreamId;
        public LivePkConfig config = new LivePkConfig();
        public UserInfo opponent;
        public LivePkResult result;
        public long myScore;
        public long opponentScore;

        /**
         * Picks the first player whose id, as a string, differs from this viewer's userId; if none
         * differs, the previous opponent is kept.
         */
        final void updateOpponent(LiveStreamMessages.SCPkStatistic statistic) {
            for (LiveStreamMessages.PkPlayerStatistic playerStat : statistic.playStat) {
                if (!LivePkAudienceManager.this.userId.equals(String.valueOf(playerStat.player.userId))) {
                    this.opponent = UserInfo.convertFromProto(playerStat.player);
                    break;
                }
            }
        }
    }

    /**
     * Event callbacks.
     */
    interface PkEventListener {
        void onEstablished();

        void onPkStart(LiveStreamMessages.SCPkStatistic statistic);

        void onPrePunish(PkSession session);

        void onPkCountDown(long countDownMillis);

        void onIdle();

        void onPkUpdate(LiveStreamMessages.SCPkStatistic statistic);

        void onPunish(PkSession session);

        void onPunishCountDown(long countDownMillis);
    }

    /**
     * Bound to the main looper; every listener call goes through a post on it.
     */
    Handler handler;
    LivePkAudienceStateMachine stateMachine;
    PkEventListener listener;
    LivePlayerController liveRoom;

    /**
     * Compared with String.valueOf(player.userId) to tell this viewer's side from the opponent's.
     */
    private String userId;
    PkSession session;
    PendingStatistic pendingStatistic;

    /**
     * Listens to the player's video size and live type, builds the state machine with this manager
     * as its callbacks, and creates the session and pending slot that the message listeners read.
     */
    public LivePkAudienceManager(String userId, String liveStreamId,
                                 LivePlayerController liveRoom,
                                 LiveMessageDispatcher messageDispatcher,
                                 PkEventListener pkEventListener) {
        this.userId = userId;
        this.handler = new Handler(Looper.getMainLooper());

        this.liveRoom = liveRoom;
        this.liveRoom.addVideoSizeListener(this);
        this.liveRoom.addLiveTypeListener(this);

        this.stateMachine = new LivePkAudienceStateMachine(this);

        this.session = new PkSession();
        this.session.liveStreamId = liveStreamId;

        this.listener = pkEventListener;
        this.pendingStatistic = new PendingStatistic();

        // Statistic and abnormal-end pushes are registered last, after session, pendingStatistic
        // and stateMachine are all assigned.
        messageDispatcher.register(381, LiveStreamMessages.SCPkStatistic.class,
                            new StatisticListener(this));
        messageDispatcher.register(382, LiveStreamMessages.SCPkAbnormalEnd.class,
                            new AbnormalEndListener(this));
    }

    /**
     * Refreshes the session's config and pkId from each statistic, then chooses a message by the
     * statistic's own clock. Vote-end statistics become message 4 or 5, with the time left to the
     * next deadline as both timeout and count-down; other statistics become message 3 with
     * mPkEndTimeout as arg1. Does nothing while session is null.
     */
    final void handleStatistic(LiveStreamMessages.SCPkStatistic statistic) {
        if (this.session != null) {
            this.session.config.updatePkConfig(statistic);
            this.session.pkId = statistic.pkId;

            Log.i("LivePkAudienceManager", "receive pk statistic: "
                                         + ApiGsonConfig.typeAdaptedGson.toJson(statistic));
            if (statistic.voteEnd) {
                // Vote has ended: go to pre-punish or punish.
                Log.i("LivePkAudienceManager", "receive pk statistic end");
                // Example: time 10000 and prePenaltyDeadline 13000 send message 4 with 3000 in
                // arg1 and arg2. With time 15000 and penaltyDeadline 20000, message 5 carries
                // 5000. A time at or past penaltyDeadline sends nothing.
                if (statistic.time < statistic.prePenaltyDeadline) {
                    // Before the pre-punish deadline.
                    this.stateMachine.sendMessage(
                            this.stateMachine.obtainMessage(4,
                                    (int) (statistic.prePenaltyDeadline - statistic.time),
                                    (int) (statistic.prePenaltyDeadline - statistic.time),
                                    statistic));
                } else if (statistic.time >= statistic.prePenaltyDeadline
                        && statistic.time < statistic.penaltyDeadline) {
                    // Between the pre-punish and the punish deadline.
                    this.stateMachine.sendMessage(
                            this.stateMachine.obtainMessage(5,
                                    (int) (statistic.penaltyDeadline - statistic.time),
                                    (int) (statistic.penaltyDeadline - statistic.time),
                                    statistic));
                }
            } else {
                // Show pk if pk continues.
                Log.i("LivePkAudienceManager", "receive pk statistic, pkEndTimeout: "
                                             + (int) this.session.config.mPkEndTimeout);
                // pkState reads arg1 as extra wait added after voteDeadline; arg2 is 0 because the
                // count-down is computed from the statistic itself.
                this.stateMachine.sendMessage(
                        this.stateMachine.obtainMessage(3,
                                (int) this.session.config.mPkEndTimeout,
                                0,
                                statistic));
            }
        }
    }

    @Override
    public final void onEstablished() {
        Log.i("LivePkAudienceManager", "[callback]:onEstablished");
        if (this.listener != null) {
            this.handler.post(new EstablishedTask(this));
            // Replay a vote-end statistic received before the PK was established,
            // unless its punish deadline has already passed.
            if (this.pendingStatistic != null) {
                PendingStatistic pending = this.pendingStatistic;
                LiveStreamMessages.SCPkStatistic resolved;
                if (pending.statistic == null) {
                    resolved = pending.statistic;
                } else if (pending.statistic.time + System.currentTimeMillis() - pending.receivedAt
                        > pending.statistic.penaltyDeadline) {
                    // Already past penaltyDeadline after aging, so it is dropped instead of
                    // replayed.
                    pending.clear();
                    resolved = null;
                } else {
                    // Example: time 50000 stored 2000 ms ago becomes 52000; with penaltyDeadline
                    // 60000 it is replayed through handleStatistic.
                    pending.statistic.time =
                            pending.statistic.time + System.currentTimeMillis() - pending.receivedAt;
                    resolved = pending.statistic;
                }
                if (resolved != null) {
                    handleStatistic(resolved);
                }
            }
        }
    }

    @Override
    public final void onPkStart(LiveStreamMessages.SCPkStatistic statistic) {
        Log.i("LivePkAudienceManager", "[callback]:onPkStart");
        if (this.listener != null) {
            this.session.updateOpponent(statistic);
            this.handler.post(new PkStartTask(this, statistic));
        }
    }

    @Override
    public final void onPkUpdate(LiveStreamMessages.SCPkStatistic statistic) {
        Log.i("LivePkAudienceManager", "[callback]:onPkUpdate");
        if (this.listener != null) {
            this.session.updateOpponent(statistic);
            this.handler.post(new PkUpdateTask(this, statistic));
        }
    }

    @Override
    public final void onPkCountDown(long countDownMillis) {
        Log.i("LivePkAudienceManager", "[callback]:onPkCountDown");
        if (this.listener != null) {
            this.handler.post(new PkCountDownTask(this, countDownMillis));
        }
    }

    @Override
    public final void onPrePunish(LiveStreamMessages.SCPkStatistic statistic) {
        Log.i("LivePkAudienceManager", "[callback]:onPrePunish");
        if (this.listener != null) {
            this.pendingStatistic.clear();
            this.session.updateOpponent(statistic);
            this.session.result = computeResult(statistic);
            this.handler.post(new PrePunishTask(this, statistic));
        }
    }

    @Override
    public final void onPkTimeout() {
        Log.i("LivePkAudienceManager", "[callback]:onPkTimeout");
        this.stateMachine.sendMessage(2);
    }

    @Override
    public final void onPrePunishTimeout() {
        Log.i("LivePkAudienceManager", "[callback]:onPrePunishTimeout");
        LivePkAudienceStateMachine machine = this.stateMachine;
        int timeoutMillis = (int) this.session.config.mPunishDurationMillis;
        int countDownMillis = (int) this.session.config.mPunishDurationMillis;
        machine.sendMessage(machine.handler == null ? null
                : Message.obtain(machine.handler, 5, timeoutMillis, countDownMillis));
    }

    @Override
    public final void onPunish(LiveStreamMessages.SCPkStatistic statistic) {
        Log.i("LivePkAudienceManager", "[callback]:onPunish");
        if (this.listener != null) {
            this.pendingStatistic.clear();
            if (statistic != null) {
                this.session.updateOpponent(statistic);
                this.session.result = computeResult(statistic);
            }
            this.handler.post(new PunishTask(this));
        }
    }

    @Override
    public final void onPunishCountDown(long countDownMillis) {
        Log.i("LivePkAudienceManager", "[callback]:onPunishCountDown");
        if (this.listener != null) {
            this.handler.post(new PunishCountDownTask(this, countDownMillis));
        }
    }

    @Override
    public final void onPunishTimeout() {
        Log.i("LivePkAudienceManager", "[callback]:onPunishTimeout");
        this.stateMachine.sendMessage(2);
    }

    @Override
    public final void onIdle() {
        Log.i("LivePkAudienceManager", "[callback]:onIdle");
        if (this.listener != null) {
            this.handler.post(new IdleTask(this));
        }
    }

    @Override
    public final void onVideoSizeChanged(IMediaPlayer iMediaPlayer,
                                         int width, int height,
                                         int sar_num, int sar_den) {
        Log.i("LivePkAudienceManager", "onVideoSizeChanged:");
        this.stateMachine.sendMessage(width > height ? 9 : 10);
    }

    @Override
    public final void onLiveTypeChanged() {
        Log.i("LivePkAudienceManager", "onLiveTypeChanged:");
        this.stateMachine.sendMessage(this.liveRoom.isLandscapeLive ? 11 : 12);
    }

    /**
     * Derives the outcome and stores both scores in the session; a null or empty player list
     * counts as a tie. It is a tie when every score equals the first. Otherwise the viewer loses
     * when the top score beats their own and wins when theirs is the top. Example: own 120 against
     * 80 gives top 120, not above 120, so WIN; own 80 against 120 gives LOSE.
     */
    private LivePkResult computeResult(LiveStreamMessages.SCPkStatistic statistic) {
        if (statistic == null || statistic.playStat == null || statistic.playStat.length == 0) {
            return LivePkResult.TIE;
        }
        // Compute result.
        boolean tie = true;
        long win = -1;
        long score = statistic.playStat[0].score;
        for (int i = 0; i < statistic.playStat.length; ++i) {
            LiveStreamMessages.PkPlayerStatistic stats = statistic.playStat[i];
            if (tie && score != stats.score) {
                tie = false;
            }
            win = Math.max(stats.score, win);
            // An entry matching userId sets myScore and any other sets opponentScore, so with
            // several others the last one is kept. If no entry matches, myScore keeps its earlier
            // value.
            if (this.userId.equals(String.valueOf(stats.player.userId))) {
                this.session.myScore = stats.score;
            } else {
                this.session.opponentScore = stats.score;
            }
        }
        if (tie) {
            return LivePkResult.TIE;
        } else if (win > this.session.myScore) {
            return LivePkResult.LOSE;
        } else {
            return LivePkResult.WIN;
        }
    }
}
