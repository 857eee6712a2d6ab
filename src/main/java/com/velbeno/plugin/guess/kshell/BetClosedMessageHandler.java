/*
 * Receives bet-closed pushes from the long connection and passes their maxDelayMillis to the
 * engine, which hands it to every listener.
 */
package com.velbeno.plugin.guess.kshell;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.velbeno.livestream.longconnection.MessageListener;
import com.velbeno.plugin.live.log.LiveLogger;

final class BetClosedMessageHandler implements MessageListener {

    private final KShellGuessEngine engine;

    BetClosedMessageHandler(KShellGuessEngine engine) {
        this.engine = engine;
    }

    @Override
    public final void onMessage(MessageNano messageNano) {
        // The engine registers this handler for SCBetClosed, so the cast matches the registered
        // message class.
        LiveStreamMessages.SCBetClosed sCBetClosed = (LiveStreamMessages.SCBetClosed) messageNano;
        LiveLogger.log("GuessEngine", "receive registerEndMessage msg:" + sCBetClosed.maxDelayMillis);
        engine.notifyBetClosed(sCBetClosed.maxDelayMillis);
    }
}
