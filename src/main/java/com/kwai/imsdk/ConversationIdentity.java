package com.kwai.imsdk;

/**
 * Id and type together identify a conversation, as ConversationInfo.equals compares both.
 */
public interface ConversationIdentity {

    /**
     * chat target id
     *
     * @return target id string
     */
    String getConversationId();

    /**
     * chat type
     *
     * @return chat type
     */
    int getConversationType();
}
