package com.kwai.chat;

import io.reactivex.functions.Consumer;

/**
 * Any value that reaches this consumer is reported as a failed delete.
 */
public final class KwaiChatManager$6 implements Consumer {
    final KwaiChatManager manager;
    final ChatDeleteListener listener;

    public KwaiChatManager$6(KwaiChatManager manager, ChatDeleteListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void accept(Object o) {
        if(this.listener != null) {
            this.listener.onDeleteFailed();
        }

    }
}
