/*
 * Delayed task from the highlight-moment click that toggles the home view's menu list on the
 * view's thread.
 */
package com.kwai.livepartner.live.service;

final class LiveStreamService$13$1 implements Runnable {
    final LiveStreamService$13 parent;

    LiveStreamService$13$1(LiveStreamService$13 this$1) {
        parent = this$1;
    }

    @Override
    public final void run() {
        parent.service.homeView.toggleMenuList();
    }
}
