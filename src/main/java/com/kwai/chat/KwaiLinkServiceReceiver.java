package com.kwai.chat;

import android.content.Context;
import android.content.Intent;

import com.kwai.chat.kwailink.base.KwaiLinkInitializer;
import com.kwai.chat.kwailink.receiver.AutoBootKwaiLinkServiceReceiver;

/**
 * Unless the link runs in a process of its own (link mode 1), the broadcast is dropped and the
 * parent never sees it.
 */
public class KwaiLinkServiceReceiver extends AutoBootKwaiLinkServiceReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 仅在连接模式为 1 时交给父类处理
        if (KwaiLinkInitializer.isProcessMode()) {
            super.onReceive(context, intent);
        }
    }
}
