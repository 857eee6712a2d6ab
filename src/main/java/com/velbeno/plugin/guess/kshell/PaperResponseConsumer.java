/*
 * Success handler for the bet-changed paper query. It passes the response to updateView while the
 * controller still holds a question list dialog, and drops it otherwise.
 */
package com.velbeno.plugin.guess.kshell;

import com.velbeno.plugin.guess.kshell.model.response.KShellGuessPaperResponse;

import io.reactivex.functions.Consumer;

final class PaperResponseConsumer implements Consumer<KShellGuessPaperResponse> {

    private final BaseKShellGuessController controller;

    PaperResponseConsumer(BaseKShellGuessController controller) {
        this.controller = controller;
    }

    @Override
    public final void accept(KShellGuessPaperResponse kShellGuessPaperResponse) {
        KShellGuessPaperResponse kShellGuessPaperResponse2 = kShellGuessPaperResponse;
        // The check runs when the response arrives, so a dialog closed during the random delay
        // receives nothing.
        if (controller.currentDialog instanceof QuestionListDialog) {
            ((QuestionListDialog) controller.currentDialog).updateView(kShellGuessPaperResponse2);
        }
    }
}
