/*
 * Carries one private message as Gson reads it from json, or as the full constructor builds it
 * locally, together with a send status that is kept only in memory.
 */
package com.velbeno.gifshow.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A private message between two users, with the photo or live stream it is about; while being
 * sent its status is STATUS_SENDING.
 */
public class QMessage implements Serializable {
    private static final long serialVersionUID = 8094731160651339270L;

    /**
     * Status 0 is STATUS_SENT, so a message whose status was never set counts as sent.
     */
    public static final int STATUS_SENT = 0;
    public static final int STATUS_SENDING = 1;
    public static final int STATUS_FAILED = 2;

    @SerializedName("id")
    public String mId;

    @SerializedName("from_id")
    public String mFromId;

    @SerializedName("from_name")
    public String mFromName;

    @SerializedName("to_id")
    public String mToId;

    @SerializedName("to_name")
    public String mToName;

    @SerializedName("content")
    public String mContent;

    @SerializedName("time")
    public long mCreated;

    @SerializedName("photo_id")
    public String mPhotoId;

    @SerializedName("live_stream_id")
    public String mLiveStreamId;

    @SerializedName("informed_user_id")
    public String mInformedUserId;

    /**
     * Being transient, mStatus is skipped by Gson by default and dropped by Java serialization, so
     * a message read either way has status 0, which is STATUS_SENT.
     */
    public transient int mStatus;

    public QMessage() {
    }

    /**
     * Sets every json field; mStatus stays 0 (STATUS_SENT) until setStatus is called.
     */
    public QMessage(String id, String fromId, String fromName, String toId, String toName, String content, long created,
            String photoId, String liveStreamId, String informedUserId) {
        this.mId = id;
        this.mFromId = fromId;
        this.mFromName = fromName;
        this.mToId = toId;
        this.mToName = toName;
        this.mContent = content;
        this.mCreated = created;
        this.mPhotoId = photoId;
        this.mLiveStreamId = liveStreamId;
        this.mInformedUserId = informedUserId;
    }

    public int getStatus() {
        return this.mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }
}
