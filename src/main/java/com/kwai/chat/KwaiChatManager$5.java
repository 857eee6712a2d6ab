package com.kwai.chat;

import android.support.annotation.NonNull;

import io.reactivex.functions.Consumer;

/**
 * Reports only a false result. A successful delete is not passed to the listener.
 */
public final class KwaiChatManager$5 implements Consumer {
    final KwaiChatManager manager;
    final ChatDeleteListener listener;

    public KwaiChatManager$5(KwaiChatManager manager, ChatDeleteListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void accept(@NonNull Object o) {
        Boolean deleted = (Boolean) o;
        if(this.listener != null && !deleted.booleanValue()) {
            this.listener.onDeleteFailed();
        }

    }
}
