/*
 * Listener told of conversation changes, with a sequence number and the affected messages.
 */
package com.kwai.imsdk;

import com.kwai.imsdk.message.BaseMessage;

import java.util.List;

public interface ConversationListener {

    void onConversationsChanged(int messageSeq, List<BaseMessage> msg);
}
