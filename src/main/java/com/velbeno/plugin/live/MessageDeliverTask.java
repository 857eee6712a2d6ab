package com.velbeno.plugin.live;

import com.google.common.collect.Lists;
import com.velbeno.plugin.live.model.QLiveMessage;

/**
 * Runnable that delivers a chat message to the chat presenter.
 * <p>
 * Adds the message to the chat presenter and to the barrage controller.
 */
final class MessageDeliverTask implements Runnable {
    private final LivePlayFragment task;
    private final QLiveMessage message;

    MessageDeliverTask(LivePlayFragment task, QLiveMessage message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public final void run() {
        LivePlayFragment self = task;
        QLiveMessage msg = message;
        // The barrage controller gets the message even when there is no chat presenter.
        if (self.livePresenterContext.messageService != null) {
            self.livePresenterContext.messageService.addMessage(msg);
        }
        // Wrapped in a one-element list because addMessages takes a list.
        self.barrageController.appendMessages(Lists.newArrayList(new QLiveMessage[]{msg}));
    }
}
