/*
 * Connects the watching-count widget to LiveMessageController: the widget stores each new count in
 * the controller's watchingCount field and reads the current value back from it.
 */
package com.kwai.livepartner.live;

import com.velbeno.plugin.live.AnimatedCountText;

final class WatchingCountCallbackImpl implements AnimatedCountText.CountSource {
    final LiveMessageController controller;

    WatchingCountCallbackImpl(LiveMessageController controller) {
        this.controller = controller;
    }

    @Override
    public final void onValueChanged(long value, String displayCount) {
        controller.watchingCount = value;
    }

    @Override
    public final long getValue() {
        return controller.watchingCount;
    }
}
