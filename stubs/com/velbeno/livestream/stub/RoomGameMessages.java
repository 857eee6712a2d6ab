/*
 * Part of the stand-in for the live long-connection server (see LiveStreamStubServer): builds the
 * SC messages of the in-room games and rewards (the room's current red packets, a red-pack rain's
 * opening, a k-shell guess's bets changing, a k-coin guess's opening and close, a riddle's opening and close,
 * a PK's score statistic) that a test or run hands to LiveStreamStubServer.push().
 */
package com.velbeno.livestream.stub;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.common.codec.PayloadRegistry;
import com.kuaishou.livestream.message.nano.LiveStreamMessages;

public final class RoomGameMessages {

    private RoomGameMessages() {}

    /** One red packet of the room: its id, its author and the server time it opens at. */
    public static LiveStreamMessages.RedPackInfo redPack(String id, long authorId, String authorName, long openTime) {
        LiveStreamMessages.RedPackInfo info = new LiveStreamMessages.RedPackInfo();
        info.id = id;
        info.openTime = openTime;
        info.author = new LiveStreamMessages.UserInfo();
        info.author.userId = authorId;
        info.author.userName = authorName;
        return info;
    }

    /** The room's current red packets, the whole list (a packet left out is over). */
    public static LiveStreamMessages.SCCurrentRedPackFeed currentRedPacks(LiveStreamMessages.RedPackInfo... redPacks) {
        LiveStreamMessages.SCCurrentRedPackFeed feed = new LiveStreamMessages.SCCurrentRedPackFeed();
        feed.redPack = redPacks;
        return feed;
    }

    /**
     * A red-pack rain opening now: grabs run from grabStart for duration ms, the count-down before
     * it lasts countDown ms, and the grab token is asked for at once. Its payload type (450) is
     * known to this server even where no audience room of this process has registered it.
     */
    public static LiveStreamMessages.SCGzoneRedPackRainOpen redPackRainOpen(String rainId, long grabStart, long duration, long countDown) {
        synchronized (PayloadRegistry.class) {
            if (!PayloadRegistry.isRegistered(LiveStreamMessages.SCGzoneRedPackRainOpen.class)) {
                PayloadRegistry.register(450, LiveStreamMessages.SCGzoneRedPackRainOpen.class,
                        data -> MessageNano.mergeFrom(new LiveStreamMessages.SCGzoneRedPackRainOpen(), data));
            }
        }
        LiveStreamMessages.SCGzoneRedPackRainOpen open = new LiveStreamMessages.SCGzoneRedPackRainOpen();
        open.redPackRainId = rainId;
        open.timestamp = System.currentTimeMillis();
        open.countDownMillis = countDown;
        open.rainDurationMillis = duration;
        open.grabStartTimeMillis = grabStart;
        open.grabEndTimeMillis = grabStart + duration;
        open.grabMaxDelayMillis = 0;
        open.tokenMaxDelayMillis = 0;
        return open;
    }

    /** The k-shell guess's bets changed (opened); the client asks for them within maxDelay ms. */
    public static LiveStreamMessages.SCBetChanged betChanged(long maxDelay) {
        LiveStreamMessages.SCBetChanged changed = new LiveStreamMessages.SCBetChanged();
        changed.maxDelayMillis = maxDelay;
        return changed;
    }

    /** A riddle opened now: answers are taken for answerMillis ms; the hint tells the answer's form. */
    public static LiveStreamMessages.SCRiddleOpened riddleOpened(String riddleId, String hint, long answerMillis) {
        LiveStreamMessages.SCRiddleOpened opened = new LiveStreamMessages.SCRiddleOpened();
        opened.riddleId = riddleId;
        opened.time = System.currentTimeMillis();
        opened.submitDeadline = opened.time + answerMillis;
        opened.answerHint = hint;
        return opened;
    }

    /** The riddle closed; the client asks for its statistics within maxDelay ms. */
    public static LiveStreamMessages.SCRiddleClosed riddleClosed(String riddleId, long maxDelay) {
        LiveStreamMessages.SCRiddleClosed closed = new LiveStreamMessages.SCRiddleClosed();
        closed.riddleId = riddleId;
        closed.maxDelayMillis = maxDelay;
        return closed;
    }

    /** A k-coin guess opened now with no submit deadline; the client asks for it at once. */
    public static LiveStreamMessages.SCGuessOpened guessOpened(String guessId) {
        LiveStreamMessages.SCGuessOpened opened = new LiveStreamMessages.SCGuessOpened();
        opened.guessId = guessId;
        opened.time = System.currentTimeMillis();
        opened.submitDeadline = 0;
        opened.displayMaxDelayMillis = 0;
        return opened;
    }

    /** The k-coin guess ended: the client asks for its answers and award at once. */
    public static LiveStreamMessages.SCGuessClosed guessClosed(String guessId) {
        LiveStreamMessages.SCGuessClosed closed = new LiveStreamMessages.SCGuessClosed();
        closed.guessId = guessId;
        closed.time = System.currentTimeMillis();
        closed.displayMaxDelayMillis = 0;
        return closed;
    }

    /**
     * A PK's statistic now, its vote still open for voteMillis: the room's author and the opponent
     * with their scores.
     */
    public static LiveStreamMessages.SCPkStatistic pkStatistic(String pkId, long authorId, long authorScore,
            long opponentId, String opponentName, long opponentScore, long voteMillis) {
        LiveStreamMessages.SCPkStatistic statistic = new LiveStreamMessages.SCPkStatistic();
        statistic.pkId = pkId;
        statistic.time = System.currentTimeMillis();
        statistic.voteDeadline = statistic.time + voteMillis;
        statistic.prePenaltyDeadline = statistic.voteDeadline + 10000;
        statistic.penaltyDeadline = statistic.prePenaltyDeadline + 60000;
        statistic.playStat = new LiveStreamMessages.PkPlayerStatistic[] {
                pkPlayer(authorId, "author", authorScore), pkPlayer(opponentId, opponentName, opponentScore)};
        return statistic;
    }

    private static LiveStreamMessages.PkPlayerStatistic pkPlayer(long userId, String name, long score) {
        LiveStreamMessages.PkPlayerStatistic player = new LiveStreamMessages.PkPlayerStatistic();
        player.player = new LiveStreamMessages.UserInfo();
        player.player.userId = userId;
        player.player.userName = name;
        player.score = score;
        return player;
    }
}
