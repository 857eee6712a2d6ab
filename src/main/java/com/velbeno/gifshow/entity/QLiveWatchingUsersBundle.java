/*
 * Holds one server answer about a live stream's viewers, which Gson fills by the json names on the
 * fields; the getters return the fields as read, except that a missing viewer list comes back
 * empty.
 */
package com.velbeno.gifshow.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Who is watching a live stream now, how many in all, and when to ask again (in seconds).
 */
public class QLiveWatchingUsersBundle implements Serializable {
    private static final long serialVersionUID = -2117380632540104672L;

    @SerializedName("watchingUsers")
    public List<UserInfo> mCurrentWatchingUsers;

    @SerializedName("watchingCount")
    public long mWatchingCount;

    @SerializedName("pendingDuration")
    public int mPendingDuration;

    @SerializedName("pcursor")
    public String mCursor;

    public List<UserInfo> getCurrentWatchingUsers() {
        // A null list gives a new empty list on each call and is not stored back, so items added
        // to that list are lost.
        return this.mCurrentWatchingUsers == null ? new ArrayList<>() : this.mCurrentWatchingUsers;
    }

    public long getWatchingCount() {
        return this.mWatchingCount;
    }

    public int getPendingDuration() {
        return this.mPendingDuration;
    }
}
