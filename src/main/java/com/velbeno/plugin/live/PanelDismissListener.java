/*
 * Puts the live screen back in its normal state once the dialog closes. Every step acts on the
 * fragment reached through the panel object, and both presenter-context services are null-checked.
 */
package com.velbeno.plugin.live;

import android.content.DialogInterface;
import android.view.View;

/**
 * Called when a dialog is dismissed.
 * <p>
 * Restores bottom bar visibility, notifies presenters, and cleans up reference.
 */
final class PanelDismissListener implements DialogInterface.OnDismissListener {
    private final LivePlayFragment$9 panel;

    PanelDismissListener(LivePlayFragment$9 panel) {
        this.panel = panel;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        LivePlayFragment$9 self = panel;
        self.livePlayFragment.mBottomBar.setVisibility(View.VISIBLE);
        if (self.livePlayFragment.livePresenterContext.messageService != null) {
            self.livePlayFragment.livePresenterContext.messageService.setMessagesVisible(true);
        }
        if (self.livePlayFragment.livePresenterContext.livePlayController != null) {
            self.livePlayFragment.livePresenterContext.livePlayController.resume();
        }
        // This reference is cleared on every dismissal, even when neither service above was
        // present.
        self.livePlayFragment.shopFragment = null;
    }
}
