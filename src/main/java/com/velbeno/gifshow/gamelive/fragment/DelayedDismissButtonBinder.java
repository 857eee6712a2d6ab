/*
 * Runnable that AnchoredGuideDialog posts with a delay; when it runs, a click anywhere on the
 * dialog's container dismisses the dialog.
 */
package com.velbeno.gifshow.gamelive.fragment;

final class DelayedDismissButtonBinder implements Runnable {
    private final AnchoredGuideDialog dialog;

    DelayedDismissButtonBinder(AnchoredGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        AnchoredGuideDialog cventer = this.dialog;
        cventer.container.setOnClickListener(new DismissClickListener(cventer));
    }
}
