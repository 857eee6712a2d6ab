/*
 * Click handler for the rule entry: it logs a click event and opens the rule page in a web view
 * through the dialog, passing a page path and an in-app route.
 */
package com.velbeno.plugin.guess.kshell;

import com.velbeno.plugin.guess.kshell.logger.ShellEventLogger;

import io.reactivex.functions.Consumer;

final class RuleClickConsumer implements Consumer<Object> {

    private final QuestionListDialog dialog;

    RuleClickConsumer(QuestionListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void accept(Object obj) {
        QuestionListDialog dialog = this.dialog;
        ShellEventLogger.logEvent(30286);
        dialog.openWebView("i/page/betrecord/betrule-dark.html", "ks://kshell_rule");
    }
}
