/*
 * Click handler for the record entry: it logs a click event and opens the record page in a web
 * view through the dialog, passing a page path and an in-app route.
 */
package com.velbeno.plugin.guess.kshell;

import com.velbeno.plugin.guess.kshell.logger.ShellEventLogger;

import io.reactivex.functions.Consumer;

final class RecordClickConsumer implements Consumer<Object> {

    private final QuestionListDialog dialog;

    RecordClickConsumer(QuestionListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void accept(Object obj) {
        QuestionListDialog dialog = this.dialog;
        ShellEventLogger.logEvent(30287);
        dialog.openWebView("app/betrecord", "ks://kshell_record");
    }
}
