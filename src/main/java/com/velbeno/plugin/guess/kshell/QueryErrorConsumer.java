/*
 * Error handler for the bet-changed paper query; it only logs the throwable with the stream id and
 * leaves the dialog as it is.
 */
package com.velbeno.plugin.guess.kshell;

import com.velbeno.plugin.live.log.LiveLogger;

import io.reactivex.functions.Consumer;

final class QueryErrorConsumer implements Consumer<Throwable> {

    private final BaseKShellGuessController controller;

    QueryErrorConsumer(BaseKShellGuessController controller) {
        this.controller = controller;
    }

    @Override
    public final void accept(Throwable th) {
        LiveLogger.log("BaseKShellGuessController", "queryGuessDetailsForDialog: ", th, controller.liveStreamId);
    }
}
