/*
 * The common base of every live feed message, with id, user, text, time, sort rank, assistant type
 * and device hash. The fields are public and named for Gson, and the setters return the message so
 * a feed item can be built in one expression.
 */
package com.velbeno.plugin.live.model;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.entity.UserInfo;

import java.io.Serializable;

/**
 * One item of a live stream's message feed (comment, like, gift, notice...). The subclasses say
 * which kind it is; the setters return this message so feeds can be built in one chain.
 */
public class QLiveMessage implements Serializable {
    /**
     * A fixed id keeps serialized messages readable while the class layout stays compatible.
     */
    private static final long serialVersionUID = 4306316137420707358L;

    @SerializedName("id")
    public String mId;

    @SerializedName("user")
    public UserInfo mUser;

    @SerializedName("content")
    public String mContent;

    @SerializedName("time")
    public long mTime;

    @SerializedName("sortRank")
    public long mSortRank;

    @SerializedName("liveAssistantType")
    public int mLiveAssistantType;

    @SerializedName("deviceHash")
    public String mDeviceHash;

    public String getId() {
        return mId;
    }

    /**
     * Like every setter here it returns QLiveMessage, so a chain that starts on a subclass ends
     * typed as the base class.
     */
    public QLiveMessage setId(String id) {
        mId = id;
        return this;
    }

    public UserInfo getUser() {
        return mUser;
    }

    public QLiveMessage setUser(UserInfo user) {
        mUser = user;
        return this;
    }

    public String getContent() {
        return mContent;
    }

    public QLiveMessage setContent(String content) {
        mContent = content;
        return this;
    }

    public long getTime() {
        return mTime;
    }

    public QLiveMessage setTime(long time) {
        mTime = time;
        return this;
    }

    public long getSortRank() {
        return mSortRank;
    }

    public QLiveMessage setSortRank(long sortRank) {
        mSortRank = sortRank;
        return this;
    }

    public int getLiveAssistantType() {
        return mLiveAssistantType;
    }

    public QLiveMessage setLiveAssistantType(int liveAssistantType) {
        mLiveAssistantType = liveAssistantType;
        return this;
    }

    public String getDeviceHash() {
        return mDeviceHash;
    }

    public QLiveMessage setDeviceHash(String deviceHash) {
        mDeviceHash = deviceHash;
        return this;
    }

    /**
     * No check is made here; a wrong T throws ClassCastException at the caller's assignment, e.g.
     * GiftMessage g = commentMessage.cast().
     */
    @SuppressWarnings("unchecked")
    public <T extends QLiveMessage> T cast() {
        return (T) this;
    }
}
