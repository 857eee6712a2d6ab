/*
 * Live message for a follow of the streamer, built from a protobuf follow feed by parse, which
 * copies the shared message fields and converts the proto user into a UserInfo. The follow flag
 * and follower can later be changed through updateData, and getFollowerUserInfo returns the same
 * mUser that parse and updateData write.
 */
package com.kwai.livepartner.live.model;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.velbeno.gifshow.entity.UserInfo;
import com.velbeno.plugin.live.model.QLiveMessage;

/**
 * A viewer followed the streamer.
 */
public class FollowAnchorMessage extends QLiveMessage {
    private static final long serialVersionUID = 1L;

    public boolean mFollowed;

    public void parse(LiveStreamMessages.FollowAuthorFeed feed) {
        mId = feed.id;
        mUser = UserInfo.convertFromProto(feed.user);
        mTime = feed.time;
        mSortRank = feed.sortRank;
        mLiveAssistantType = feed.liveAssistantType;
        // A parsed feed always counts as followed; only updateData can set this to false.
        mFollowed = true;
    }

    /**
     * Marks the follow state; a non-null user replaces the follower.
     */
    public void updateData(boolean followed, UserInfo follower) {
        mFollowed = followed;
        if (follower != null) {
            mUser = follower;
        }
    }

    public UserInfo getFollowerUserInfo() {
        return mUser;
    }
}
