/*
 * Read-only conversation view over a stored session, with the last message converted once at
 * construction. Every getter tolerates a null session by returning defaults. Equality and hashing
 * use only the conversation id and type.
 */
package com.kwai.imsdk;

import com.kwai.chat.sdk.internal.db.Session;
import com.kwai.imsdk.internal.DefaultMessageConverter;
import com.kwai.imsdk.internal.MessageConverter;
import com.kwai.imsdk.internal.MessageFactory;
import com.kwai.imsdk.message.BaseMessage;

public final class ConversationInfo implements ConversationIdentity {

    private Session conversation;

    private BaseMessage message;

    private MessageConverter store;

    public ConversationInfo(Session conversation) {
        this.store = new DefaultMessageConverter();
        this.conversation = conversation;
        if (this.conversation != null) {
            this.message = MessageFactory.createMessage(conversation.getLastMessage());
        }
    }

    /**
     * With no session the count is 0.
     */
    public final int getUnreadCount() {
        return this.conversation != null ? this.conversation.getUnreadCount() : 0;
    }

    public final long getMessageSeq() {
        // The session's update time serves as the message sequence; it is -1 when there is no
        // session.
        return this.conversation != null ? this.conversation.getUpdatedTime() : -1L;
    }

    @Override
    public final String getConversationId() {
        // With no session the id is "" and, below, the type is 0, so all session-less infos
        // compare equal.
        return this.conversation != null ? this.conversation.getTarget() : "";
    }

    @Override
    public final int getConversationType() {
        return this.conversation != null ? this.conversation.getTargetType() : 0;
    }

    @Override
    public final boolean equals(Object obj) {
        // Two infos are equal when both id and type match; any other object falls back to identity
        // equality.
        return obj instanceof ConversationInfo ? ((ConversationInfo) obj).getConversationId().equals(this.getConversationId()) && ((ConversationInfo) obj).getConversationType() == this.getConversationType() : super.equals(obj);
    }

    @Override
    public final int hashCode() {
        // Hashes the id and type joined as one string, e.g. id "abc" with type 1 hashes "abc1", so
        // equal infos always hash equally.
        int hashcode = (this.getConversationId() + this.getConversationType()).hashCode();
        return hashcode;
    }
}
