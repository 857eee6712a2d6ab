/*
 * Task posted after a bet change; when it runs, it asks the controller to refresh the questions
 * for its stream with flag 0.
 */
package com.velbeno.plugin.guess.kshell;

final class GuessRefreshTask implements Runnable {

    private final BaseKShellGuessController controller;

    GuessRefreshTask(BaseKShellGuessController controller) {
        this.controller = controller;
    }

    @Override // java.lang.Runnable
    public final void run() {
        controller.scheduleQuestionRefresh(controller.liveStreamId, 0);
    }
}
