/*
 * Turns long-connection pushes for one stream into listener calls. The constructor registers two
 * handlers on the dispatcher, one for SCBetChanged and one for SCBetClosed. Each handler calls
 * notifyBetChanged or notifyBetClosed, which pass the maximum delay to each entry of listeners in
 * insertion order. Listeners are added after construction, as BaseKShellGuessController does.
 */
package com.velbeno.plugin.guess.kshell;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.velbeno.plugin.live.LiveMessageDispatcher;
import com.velbeno.plugin.live.log.LiveLogger;

import java.util.ArrayList;
import java.util.List;

public final class KShellGuessEngine {

    /**
     * Iterated directly during notification, so adding or removing a listener inside a callback
     * throws ConcurrentModificationException.
     */
    public List<GuessEngineListener> listeners = new ArrayList();
    public String liveStreamId;

    public interface GuessEngineListener {
        void onBetChanged(long j);

        void onBetClosed(long j);
    }

    public KShellGuessEngine(String str, LiveMessageDispatcher liveMessageDispatcher) {
        this.liveStreamId = str;
        registerBetChangedListener(liveMessageDispatcher);
        registerBetClosedListener(liveMessageDispatcher);
    }

    public final void registerBetChangedListener(LiveMessageDispatcher liveMessageDispatcher) {
        LiveLogger.log("GuessEngine", "registerStartMessage: ");
        liveMessageDispatcher.register(441, LiveStreamMessages.SCBetChanged.class, new BetChangedMessageHandler(this));
    }

    public final void registerBetClosedListener(LiveMessageDispatcher liveMessageDispatcher) {
        LiveLogger.log("GuessEngine", "registerStartMessage: ");
        liveMessageDispatcher.register(442, LiveStreamMessages.SCBetClosed.class, new BetClosedMessageHandler(this));
    }

    final void notifyBetClosed(long j) {
        for (GuessEngineListener onBetClosed : this.listeners) {
            onBetClosed.onBetClosed(j);
        }
    }

    public final void notifyBetChanged(long j) {
        for (GuessEngineListener onBetChanged : this.listeners) {
            onBetChanged.onBetChanged(j);
        }
    }
}
