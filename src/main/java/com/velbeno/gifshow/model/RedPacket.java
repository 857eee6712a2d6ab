package com.velbeno.gifshow.model;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.velbeno.gifshow.entity.UserInfo;
import com.velbeno.gifshow.gamelive.model.RedPacketLuck;

import java.io.Serializable;
import java.util.List;

/**
 * A red packet sent in a live room: who sent it, how much is in it, when it opens, and what this
 * device knows about grabbing it (mExtraInfo).
 */
public class RedPacket implements Serializable {
    private static final long serialVersionUID = -2619604434633651542L;

    public enum CoverType {
        NORMAL(0),
        PRETTY(1);

        public final int mCode;

        CoverType(int code) {
            this.mCode = code;
        }
    }

    @SerializedName("id")
    public String mId;

    @SerializedName("liveStreamId")
    public String mLiveStreamId;

    @SerializedName("author")
    public UserInfo mAuthorUserInfo;

    @SerializedName("dou")
    public long mDou;

    @SerializedName("createTime")
    public long mCreateTime;

    @SerializedName("openTime")
    public long mOpenTime;

    @SerializedName("currentTime")
    public long mCurrentTime;

    @SerializedName("grabToken")
    public String mGrabToken;

    @SerializedName("needSendRequest")
    public boolean mNeedSendRequest;

    @SerializedName("luckiestDelay")
    public long mLuckiestDelay;

    @SerializedName("requestDelayMillis")
    public long mRequestDelayMillis;

    @SerializedName("coverType")
    public int mCoverType;

    public ExtraInfo mExtraInfo = new ExtraInfo();

    /**
     * What this device knows about grabbing the packet: -1 for an amount not known yet.
     */
    public static class ExtraInfo implements Serializable {
        private static final long serialVersionUID = 4117431986361725049L;

        public long grabbedAmount = -1;
        public int grabResult;
        public boolean expired;
        public boolean closed;
        public boolean showFloatTips = true;
        public boolean prettyCoverShown;
        public long extraTimestamp;
        public List<RedPacketLuck> lucks;
        public String luckTips;
    }

    /**
     * A packet as a live room message announces it.
     */
    public static RedPacket convertFromProto(LiveStreamMessages.RedPackInfo proto) {
        RedPacket packet = new RedPacket();
        packet.mId = proto.id;
        packet.mOpenTime = proto.openTime;
        packet.mGrabToken = proto.grabToken;
        packet.mNeedSendRequest = proto.needSendRequest;
        // The push carries no server time: the packet is taken as sent now, by the room's clock
        // offset, so syncing the clock from it keeps that offset.
        packet.mCurrentTime = System.currentTimeMillis() + com.velbeno.plugin.redpacket.RedPacketManager.clockOffset;
        if (proto.author != null) {
            packet.mAuthorUserInfo = UserInfo.convertFromProto(proto.author);
        }
        return packet;
    }

    public CoverType getCoverType() {
        for (CoverType type : CoverType.values()) {
            if (type.mCode == this.mCoverType) {
                return type;
            }
        }
        return CoverType.NORMAL;
    }

    /**
     * Open for grabbing at the given server time: its open time has come and it has not expired.
     */
    public boolean isOpening(long serverTime) {
        return serverTime >= this.mOpenTime && !this.mExtraInfo.expired;
    }

    /**
     * Takes over what the server says now about the same packet; what this device knows stays.
     */
    public void update(RedPacket other) {
        this.mDou = other.mDou;
        this.mOpenTime = other.mOpenTime;
        this.mCurrentTime = other.mCurrentTime;
        this.mGrabToken = other.mGrabToken;
        this.mNeedSendRequest = other.mNeedSendRequest;
        this.mLuckiestDelay = other.mLuckiestDelay;
        this.mRequestDelayMillis = other.mRequestDelayMillis;
        this.mCoverType = other.mCoverType;
        if (other.mAuthorUserInfo != null) {
            this.mAuthorUserInfo = other.mAuthorUserInfo;
        }
        if (other.mCreateTime != 0) {
            this.mCreateTime = other.mCreateTime;
        }
    }
}
