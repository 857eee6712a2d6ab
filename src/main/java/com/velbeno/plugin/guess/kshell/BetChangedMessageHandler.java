/*
 * Receives bet-changed pushes from the long connection and passes their maxDelayMillis to the
 * engine, which hands it to every listener.
 */
package com.velbeno.plugin.guess.kshell;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.velbeno.livestream.longconnection.MessageListener;
import com.velbeno.plugin.live.log.LiveLogger;

final class BetChangedMessageHandler implements MessageListener {

    private final KShellGuessEngine engine;

    BetChangedMessageHandler(KShellGuessEngine engine) {
        this.engine = engine;
    }

    @Override
    public final void onMessage(MessageNano messageNano) {
        // The engine registers this handler for SCBetChanged, so the cast matches the registered
        // message class.
        LiveStreamMessages.SCBetChanged sCBetChanged = (LiveStreamMessages.SCBetChanged) messageNano;
        LiveLogger.log("GuessEngine", "receive registerStartMessage msg:" + sCBetChanged.maxDelayMillis);
        engine.notifyBetChanged(sCBetChanged.maxDelayMillis);
    }
}
