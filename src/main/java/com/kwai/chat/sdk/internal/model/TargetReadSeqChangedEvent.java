package com.kwai.chat.sdk.internal.model;

/**
 * Posted when the other side of a conversation has read up to a new seq.
 */
public final class TargetReadSeqChangedEvent {
    public final String targetId;
    public final int targetType;
    public final long readSeq;

    public TargetReadSeqChangedEvent(String targetId, int targetType, long readSeq) {
        this.targetId = targetId;
        this.targetType = targetType;
        this.readSeq = readSeq;
    }
}
