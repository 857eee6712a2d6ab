/*
 * Quality switch part bound to the fragment. Opening the selector also logs the click. Showing the
 * panel first cancels pending animations of the float elements, then wraps the panel's dismiss
 * listener.
 */
package com.velbeno.plugin.live;

import android.view.View;

import com.velbeno.gifshow.entity.QLivePlayConfig;
import com.velbeno.plugin.live.mvps.LivePlayCallerContext;
import com.velbeno.plugin.live.parts.AudienceLiveQualitySwitchPart;
import com.velbeno.plugin.live.quality.LiveQualitySwitchFragment;

/* synthetic */ final class LivePlayFragment$22 extends AudienceLiveQualitySwitchPart {
    final /* synthetic */ LivePlayFragment this$0;

    LivePlayFragment$22(LivePlayFragment this$0, QLivePlayConfig config, LivePlayCallerContext callerContext, PlayUrlController urlController, LivePlayerController playerController, View anchorView) {
        super(config, callerContext, urlController, playerController, anchorView);
        this.this$0 = this$0;
    }

    @Override
    public final void openQualitySelectPanel(View v) {
        super.openQualitySelectPanel(v);
        this.this$0.playLogger.onResolutionSelectorCLick(v, this.this$0.photo);
    }

    @Override
    public final LiveQualitySwitchFragment showQualitySwitchPanel() {
        this.this$0.floatElementsController.cancelPendingAnimations();
        // Animations are cancelled before the panel is built, so none of them start while the
        // panel opens.
        LiveQualitySwitchFragment panel = super.showQualitySwitchPanel();
        // The panel's existing dismiss listener is passed into the new one, so it stays in a chain
        // instead of being replaced.
        panel.setOnDismissListener(new DismissChainListener(this, panel.getDismissListener()));
        return panel;
    }
}
