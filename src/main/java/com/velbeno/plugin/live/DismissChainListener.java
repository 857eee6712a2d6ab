package com.velbeno.plugin.live;

import android.content.DialogInterface;

/**
 * Called when a dialog is dismissed.
 * <p>
 * Chains the original listener, then restarts the float elements' auto-hide countdown.
 */
final class DismissChainListener implements DialogInterface.OnDismissListener {
    private final LivePlayFragment$22 fragment;
    private final DialogInterface.OnDismissListener next;

    DismissChainListener(LivePlayFragment$22 fragment, DialogInterface.OnDismissListener next) {
        this.fragment = fragment;
        this.next = next;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        LivePlayFragment$22 self = fragment;
        DialogInterface.OnDismissListener listener = next;
        // The wrapped listener may be null; when present it runs before the refresh, so the
        // refresh sees its effects.
        if (listener != null) {
            listener.onDismiss(dialog);
        }
        self.this$0.floatElementsController.scheduleAutoHide();
    }
}
