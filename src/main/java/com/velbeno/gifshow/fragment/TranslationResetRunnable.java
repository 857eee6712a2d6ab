/*
 * Posted by SharePanelDialog in landscape, it starts the dialog's translationResetTask loop by
 * posting it through ThreadUtils.
 */
package com.velbeno.gifshow.fragment;

import com.velbeno.utility.ThreadUtils;

final class TranslationResetRunnable implements Runnable {
    private final SharePanelDialog dialog;

    TranslationResetRunnable(SharePanelDialog sharePanelDialog) {
        this.dialog = sharePanelDialog;
    }

    @Override
    public final void run() {
        ThreadUtils.post(this.dialog.translationResetTask);
    }
}
