/*
 * Holds a user's profile answer and converts it to and from QUser, the user model that lists use.
 * fromQUser builds a full profile from a list user. toQUser and syncToQUser go the other way, and
 * syncToQUser also refreshes an existing QUser in place. Counts left at -1 are treated as unknown
 * and are never copied onto a QUser. Follow state is two booleans here and one FollowStatus on
 * QUser.
 */
package com.velbeno.gifshow.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user's profile page: who they are, their counts and settings, and their relation to the
 * current user.
 */
public class UserProfile implements Serializable {
    private static final long serialVersionUID = -2658296813127645071L;

    @SerializedName("profile")
    public UserInfo mProfile;

    /** Unknown counts (-1) until a profile answer gives them: a card fills in only known ones. */
    @SerializedName("ownerCount")
    public UserOwnerCount mOwnerCount = new UserOwnerCount();

    @SerializedName("userSettingOption")
    public UserSettingOption mUserSettingOption;

    @SerializedName("friendFollow")
    public FriendFollow mFriendFollow;

    @SerializedName("isFollowing")
    public boolean isFollowing;

    @SerializedName("followRequesting")
    public boolean isFollowRequesting;

    @SerializedName("isBlocked")
    public boolean mBlocked;

    @SerializedName("frozen")
    public boolean mFrozen;

    @SerializedName("frozenMessage")
    public String mFrozenMessage;

    @SerializedName("birthday")
    public String mBirthday;

    @SerializedName("cityCode")
    public String mCityCode;

    @SerializedName("cityName")
    public String mCityName;

    /**
     * True while either flag is set, so a pending follow request counts here as following.
     */
    public boolean isFollowingOrFollowRequesting() {
        return this.isFollowing || this.isFollowRequesting;
    }

    /**
     * The profile of a user known only from a list: what QUser knows about them.
     */
    public static UserProfile fromQUser(QUser user) {
        // user must not be null; it is dereferenced at once.
        UserProfile profile = new UserProfile();
        UserInfo info = new UserInfo();
        info.mId = user.getId();
        info.mName = user.getName();
        info.mSex = user.getSex();
        info.mText = user.getText();
        info.mKwaiId = user.getKwaiId();
        info.mHeadUrl = user.getAvatar();
        info.mHeadUrls = user.getAvatars();
        info.isVerified = user.isVerified();
        info.mVerifiedDetail = user.mVerifiedDetail;
        info.mExtraInfo = user.getExtraInfo();
        profile.mProfile = info;
        UserOwnerCount count = new UserOwnerCount();
        count.mFan = user.getNumFollower();
        count.mFollow = user.getNumFollowing();
        count.mPublicPhoto = user.getNumPublic();
        count.mSong = user.getNumSong();
        count.mNumberGameReview = user.getNumGameReview();
        profile.mOwnerCount = count;
        UserSettingOption option = new UserSettingOption();
        option.isPrivacyUser = user.isPrivate();
        profile.mUserSettingOption = option;
        // Only FOLLOWING and FOLLOW_REQUESTING set a flag; any other status leaves both false.
        profile.isFollowing = user.getFollowStatus() == QUser.FollowStatus.FOLLOWING;
        profile.isFollowRequesting = user.getFollowStatus() == QUser.FollowStatus.FOLLOW_REQUESTING;
        profile.mBlocked = user.isBlocked();
        return profile;
    }

    public QUser toQUser() {
        // mProfile must not be null here. The constructor takes the id, name, sex and avatars, and
        // syncToQUser then fills in the rest.
        QUser user = new QUser(this.mProfile.mId, this.mProfile.mName, this.mProfile.mSex, this.mProfile.mHeadUrl,
                this.mProfile.mHeadUrls);
        syncToQUser(user);
        return user;
    }

    /**
     * Writes what the profile says into a user of the same id shown elsewhere.
     */
    public void syncToQUser(QUser user) {
        // With no profile the identity fields are skipped, but counts, privacy, follow state and
        // blocking are still written.
        UserInfo info = this.mProfile;
        if (info != null) {
            user.mName = info.mName;
            user.mSex = info.mSex;
            user.mText = info.mText;
            user.mKwaiId = info.mKwaiId;
            user.mAvatar = info.mHeadUrl;
            user.mAvatars = info.mHeadUrls;
            user.mVerified = info.isVerified;
            user.mVerifiedDetail = info.mVerifiedDetail;
            user.mExtraInfo = info.mExtraInfo;
        }
        if (this.mOwnerCount != null) {
            // A count of -1 means unknown, so the user's existing number stays. For example, mFan
            // -1 with mFollow 12 changes only mNumFollowing, to 12.
            if (this.mOwnerCount.mFan != -1) user.mNumFollower = this.mOwnerCount.mFan;
            if (this.mOwnerCount.mFollow != -1) user.mNumFollowing = this.mOwnerCount.mFollow;
            if (this.mOwnerCount.mPublicPhoto != -1) user.mNumPublic = this.mOwnerCount.mPublicPhoto;
            if (this.mOwnerCount.mSong != -1) user.mNumSong = this.mOwnerCount.mSong;
            if (this.mOwnerCount.mNumberGameReview != -1) user.mNumGameReview = this.mOwnerCount.mNumberGameReview;
        }
        if (this.mUserSettingOption != null) {
            user.mPrivate = this.mUserSettingOption.isPrivacyUser;
        }
        // Following wins over requesting: both true gives FOLLOWING, and both false gives
        // UNFOLLOW.
        user.setFollowStatus(this.isFollowing ? QUser.FollowStatus.FOLLOWING
                : this.isFollowRequesting ? QUser.FollowStatus.FOLLOW_REQUESTING : QUser.FollowStatus.UNFOLLOW);
        user.setBlocked(this.mBlocked);
    }

    public UserProfile() {
    }

    /** The profile of a user a live room names (a message's sender, a top user). */
    public UserProfile(UserInfo info) {
        this.mProfile = info;
    }

    /** As UserProfile(info), with the user's role in the live room (an AssistantType ordinal). */
    public UserProfile(UserInfo info, int assistantType) {
        // This writes into the caller's UserInfo, creating its extra info if absent, so the same
        // object seen elsewhere gets the role too. A null info yields a profile with no user, and
        // the role is dropped.
        this(info);
        if (info != null) {
            if (info.mExtraInfo == null) {
                info.mExtraInfo = new UserExtraInfo();
            }
            info.mExtraInfo.mAssistantType = assistantType;
        }
    }
}
