package com.kwai.chat.sdk.internal.db;

import com.kuaishou.im.proto.ImChannel;

/**
 * Called with a channel's changed basic info and the channel id.
 */
public interface MessageCallback {
    void onMessageResult(ImChannel.ChannelBasicInfo request, String response);
}
