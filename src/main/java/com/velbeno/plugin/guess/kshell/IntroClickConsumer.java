/*
 * Click handler for the intro entry: it logs a click event and opens the intro page in a web view
 * through the dialog, passing a page path and an in-app route.
 */
package com.velbeno.plugin.guess.kshell;

import com.velbeno.plugin.guess.kshell.logger.ShellEventLogger;

import io.reactivex.functions.Consumer;

final class IntroClickConsumer implements Consumer<Object> {

    private final QuestionListDialog dialog;

    IntroClickConsumer(QuestionListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void accept(Object obj) {
        QuestionListDialog dialog = this.dialog;
        ShellEventLogger.logEvent(30288);
        dialog.openWebView("i/page/kshell/intro-dark.html", "ks://kshell_intro");
    }
}
