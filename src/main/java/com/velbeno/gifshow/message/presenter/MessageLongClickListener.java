/*
 * Long-press handler for a text message that hands the message to the MessageCallback from the
 * presenter's recycler config, which must be a UserItem.
 */
package com.velbeno.gifshow.message.presenter;

import android.view.View;

import com.kwai.imsdk.message.BaseMessage;

final class MessageLongClickListener implements View.OnLongClickListener {
    private final TextMessagePresenter presenter;
    private final BaseMessage message;

    MessageLongClickListener(TextMessagePresenter presenter, BaseMessage msg) {
        this.presenter = presenter;
        this.message = msg;
    }

    @Override
    public final boolean onLongClick(View view) {
        TextMessagePresenter textMessagePresenter = presenter;
        final BaseMessage baseMessage = message;
        textMessagePresenter.listener = ((UserItem) textMessagePresenter.getRecyclerConfig()).listener;
        // Without a callback the press is not consumed, so the view's default long-click handling
        // still runs.
        if (textMessagePresenter.listener == null) {
            return false;
        }
        textMessagePresenter.listener.onMessage(baseMessage);
        return true;
    }
}
