/*
 * Base of all chat message types. It copies the stored MessageInfo fields into protected fields,
 * leaves payload decoding to parsePayload in each subclass, and derives a send status from the
 * sender, the read state and the sending and upload managers. equals and hashCode use the same set
 * of stored fields, so equal messages always hash alike.
 */
package com.kwai.imsdk.message;

import android.text.TextUtils;

import com.kwai.chat.sdk.client.MessageSDKClient;
import com.kwai.chat.sdk.internal.data.SeqRange;
import com.kwai.chat.sdk.internal.db.MessageInfo;
import com.kwai.chat.sdk.internal.send.SendingMessageManager;
import com.kwai.imsdk.internal.ImCore;
import com.kwai.imsdk.internal.UploadManager;

import java.util.Arrays;

public abstract class BaseMessage {
    protected String senderId;
    /**
     * Integer.MIN_VALUE widened to long marks numeric fields as unset until the constructor fills
     * them.
     */
    protected long msgSeq = -2147483648L;
    protected long sessionId = -2147483648L;
    protected long createTime = -2147483648L;
    protected int msgType = Integer.MIN_VALUE;
    protected long sendTime = -2147483648L;
    protected int direction = Integer.MIN_VALUE;
    protected int readState = Integer.MIN_VALUE;
    protected String content;
    protected long sortKey = -2147483648L;
    protected boolean deleted = false;
    protected boolean recalled = false;
    protected int status = Integer.MIN_VALUE;
    protected String title;
    protected byte[] payload;
    protected String conversationId;
    protected SeqRange extra;
    protected int bizType;
    protected int bizSubType;
    protected int bizFlag;
    protected int bizExtra;
    protected boolean showTime;
    protected boolean showReadCursor;

    /**
     * A null entity sets only createTime to -1 and leaves every other field at its default.
     * Otherwise each field is copied from the getter paired with it below, e.g. status from
     * getTargetType and sessionId from getClientSeq.
     */
    public BaseMessage(MessageInfo entity) {
        if (entity == null) {
            createTime = -1;
        } else {
            createTime = entity.getMsgId();
            senderId = entity.getSender();
            msgSeq = entity.getSeq();
            sessionId = entity.getClientSeq();
            msgType = entity.getMsgType();
            direction = entity.getReadStatus();
            readState = entity.getOutboundStatus();
            content = entity.getText();
            title = entity.getUnknownTip();
            payload = entity.getContent();
            status = entity.getTargetType();
            conversationId = entity.getTarget();
            sendTime = entity.getSendTime();
            bizType = entity.getImpactUnread();
            bizSubType = entity.getPriority();
            bizFlag = entity.getCategoryId();
            bizExtra = entity.getAccountType();
            extra = entity.getPlaceHolder();
            sortKey = entity.getLocalSortSeq();
        }
    }

    public final long getSortKey() {
        return sortKey;
    }

    public final void setSortKey(long sortKey) {
        this.sortKey = sortKey;
    }

    public final int getMsgType() {
        return msgType;
    }

    public final String getSenderId() {
        return senderId;
    }

    public final long getMsgSeq() {
        return msgSeq;
    }

    public final long getSessionId() {
        return sessionId;
    }

    public final String getConversationId() {
        return conversationId;
    }

    public final long getSendTime() {
        return sendTime;
    }

    /**
     * Subclasses decode the given bytes into their own proto field; the constructor does not call
     * it.
     */
    public abstract void parsePayload(byte[] content);

    public String getContent() {
        return content;
    }

    /**
     * Returns 3 when the sender is not this app's appId. For self messages, readState 0 or 1 gives
     * 1, a blacklisted sessionId gives 1, an in-flight send gives 0, an upload-progress entry
     * gives 0, and anything else gives 2.
     */
    public final int getSendStatus() {

        ImCore core = ImCore.getInstance();
        // A null or empty appId is compared as the empty string, and a null senderId never
        // matches.
        boolean self = (TextUtils.isEmpty(core.appId) ? "" : core.appId).equals(senderId);
        if (!self) {
            return 3;
        } else {
            if (readState == 1 || readState == 0) {
                return 1;
            }
        }
        if (MessageSDKClient.isInBlackList(sessionId)) {
            return 1;
        }

        if (SendingMessageManager.getInstance().isSending(sessionId)) {
            return 0;
        } else {
            // The upload key is senderId, an underscore and sessionId, e.g. "u1_42" for sender u1
            // and session 42.
            return UploadManager.getInstance().uploadProgress.containsKey(this != null ? senderId + "_" + this
                    .getSessionId() : "") ? 0 : 2;
        }
    }

    public final void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public final void setShowReadCursor(boolean showReadCursor) {
        this.showReadCursor = showReadCursor;
    }

    public final void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public final void setRecalled(boolean recalled) {
        this.recalled = recalled;
    }

    public final int getStatus() {
        return status;
    }

    public final long getCreateTime() {
        return createTime;
    }

    public final int getReadState() {
        return readState;
    }

    public final SeqRange getExtra() {
        return extra;
    }

    public final byte[] getPayload() {
        return payload;
    }

    /**
     * Requires the same concrete class; title, extra, the biz fields, the display flags and the
     * deleted/recalled flags take no part.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        BaseMessage that = (BaseMessage) obj;

        // Strings compare null-safely via TextUtils.equals, and the payload compares by content
        // via Arrays.equals.
        return status == that.status &&
                TextUtils.equals(conversationId, that.conversationId) &&
                TextUtils.equals(senderId, that.senderId) &&
                (msgSeq == that.msgSeq) &&
                (sessionId == that.sessionId) &&
                (createTime == that.createTime) &&
                (sortKey == that.sortKey) &&
                (msgType == that.msgType) &&
                (sendTime == that.sendTime) &&
                (direction == that.direction) &&
                (readState == that.readState) && TextUtils.equals(content, that.content) &&
                Arrays.equals(payload, that.payload);
    }

    /**
     * Mixes exactly the fields equals compares, each numeric one through the hash of its decimal
     * string, so equal messages get equal hashes.
     */
    @Override
    public int hashCode() {
        int result = 0;

        result = 31 * result + String.valueOf(status).hashCode();
        result = 31 * result + ((conversationId != null) ? conversationId.hashCode() : 0);
        result = 31 * result + (senderId != null ? senderId.hashCode() : 0);
        result = 31 * result + String.valueOf(msgSeq).hashCode();
        result = 31 * result + String.valueOf(sessionId).hashCode();
        result = 31 * result + String.valueOf(createTime).hashCode();
        result = 31 * result + String.valueOf(sortKey).hashCode();
        result = 31 * result + String.valueOf(msgType).hashCode();
        result = 31 * result + String.valueOf(sendTime).hashCode();
        result = 31 * result + String.valueOf(direction).hashCode();
        result = 31 * result + String.valueOf(readState).hashCode();
        result = 31 * result + ((content != null) ? content.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(payload);

        return result;
    }
}
