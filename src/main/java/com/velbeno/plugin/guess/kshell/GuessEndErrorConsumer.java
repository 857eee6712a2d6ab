/*
 * Error path for the bet-closed paper query. It calls showGuessPaper with null, which returns
 * without touching any dialog, then logs the error with the stream id.
 */
package com.velbeno.plugin.guess.kshell;

import com.velbeno.plugin.live.log.LiveLogger;

import io.reactivex.functions.Consumer;

final class GuessEndErrorConsumer implements Consumer<Throwable> {

    private final BaseKShellGuessController controller;

    GuessEndErrorConsumer(BaseKShellGuessController controller) {
        this.controller = controller;
    }

    @Override
    public final void accept(Throwable th) {
        Throwable th2 = th;
        controller.showGuessPaper(null);
        LiveLogger.log("BaseKShellGuessController", "onGuessEnd queryGuessInfo: ", th2, controller.liveStreamId);
    }
}
