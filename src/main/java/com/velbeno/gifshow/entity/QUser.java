/*
 * Holds a user as the server sends it, with a Gson name on each field, and turns that data into
 * what screens show: names, platform labels, avatar and badge choices, follower text and clickable
 * name spans. Relation state (following, requesting, friend, blocked) is read and set through
 * small setters that return this for chaining. sync copies that state from another copy of the
 * same user, and getBizId, equals and hashCode all key on mId. follow sends the follow or unfollow
 * request and sets the status only after the response arrives.
 */
package com.velbeno.gifshow.entity;

import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;

import com.google.gson.annotations.SerializedName;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.utils.model.DefaultObservableAndSyncable;
import com.velbeno.gifshow.entity.transfer.ModelGson;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.retrofit.model.ActionResponse;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.util.AvatarResHelper;
import com.velbeno.gifshow.util.ClickableLinkSpan;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import com.velbeno.retrofit.function.ResponseMapper;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * A user as the lists, feeds and profiles show it. Copies of one user in different lists follow
 * each other's follow and block state through sync().
 */
@Parcel
public class QUser extends DefaultObservableAndSyncable<QUser> {
    private static final long serialVersionUID = -6296546837637390131L;

    public static final int PLATFORM_CONTACTS = 0;
    public static final int PLATFORM_QQ = 1;
    public static final int PLATFORM_WECHAT = 2;
    public static final int PLATFORM_FACEBOOK = 3;
    public static final int PLATFORM_TWITTER = 4;

    public enum FollowStatus {
        FOLLOWING,
        UNFOLLOW,
        FOLLOW_REQUESTING
    }

    @SerializedName("user_id")
    public String mId;

    @SerializedName("user_name")
    public String mName;

    @SerializedName("user_sex")
    public String mSex;

    @SerializedName("headurl")
    public String mAvatar;

    @SerializedName("headurls")
    public CDNUrl[] mAvatars;

    @SerializedName("user_text")
    public String mText;

    @SerializedName("kwaiId")
    public String mKwaiId;

    @SerializedName("alias")
    public String mAliasName;

    @SerializedName("platform_user_name")
    public String mPlatformUserName;

    /**
     * -1 matches no PLATFORM_ constant, so getPlatformName returns an empty string until a
     * platform is set.
     */
    @SerializedName("platform")
    public int mPlatform = -1;

    @SerializedName("mobile_hash")
    public String mMobileHash;

    @SerializedName("isFollowing")
    public boolean mFollowing;

    @SerializedName("followRequesting")
    public boolean mFollowRequesting;

    @SerializedName("isFriend")
    public boolean mFriend;

    @SerializedName("isBlocked")
    public boolean mBlocked;

    @SerializedName("isBlockedByOwner")
    public boolean mBlockedByOwner;

    @SerializedName("user_banned")
    public boolean mBanned;

    @SerializedName("privacy")
    public boolean mPrivate;

    @SerializedName("verified")
    public boolean mVerified;

    @SerializedName("verifiedDetail")
    public UserVerifiedDetail mVerifiedDetail;

    /**
     * Starts true, so a user whose JSON omits us_m counts as messageable.
     */
    @SerializedName("us_m")
    public boolean mUserMsgable = true;

    @SerializedName("disableSendImage")
    public boolean mDisableSendImage;

    @SerializedName("followReason")
    public String mFollowReason;

    @SerializedName("exactMatchTip")
    public String mExactMatchTip;

    @SerializedName("llsid")
    public String mLlsid;

    @SerializedName("ussid")
    public String mSearchUssid;

    @SerializedName("missURelation")
    public List<String> mMissURelation;

    @SerializedName("extraInfo")
    public UserExtraInfo mExtraInfo;

    @SerializedName("profileShopInfo")
    public ShopInfo mProfileShopInfo;

    @SerializedName("photos")
    public List<QPhoto> mPhotoList;

    @SerializedName("isNewest")
    public boolean mNewest;

    @SerializedName("isNewFriend")
    public boolean mIsNewFirend;

    @SerializedName("distance")
    public double mDistance;

    @SerializedName("page")
    public String mPage;

    /**
     * Counts start at -1 when the JSON leaves them out. getNumFollowerText shows such a value as
     * 0, while the plain getters return -1.
     */
    @SerializedName("fan")
    public int mNumFollower = -1;

    @SerializedName("follow")
    public int mNumFollowing = -1;

    @SerializedName("like")
    public int mNumLiked = -1;

    @SerializedName("photo")
    public int mNumPhotos = -1;

    @SerializedName("photo_public")
    public int mNumPublic = -1;

    @SerializedName("photo_private")
    public int mNumPrivate = -1;

    @SerializedName("song")
    public int mNumSong = -1;

    @SerializedName("gameReview")
    public int mNumGameReview = -1;

    /**
     * transient, so Java serialization skips it; the parcel wrapper leaves it out too, so it comes
     * back as 0 after either trip.
     */
    public transient int mPosition;

    /**
     * Title and url of the profile shop entry. Parcels carry it through Java serialization as a
     * whole object, not field by field.
     */
    @Parcel
    public static class ShopInfo implements java.io.Serializable {
        private static final long serialVersionUID = 2190362731935263440L;

        @SerializedName("title")
        public String mTitle;

        @SerializedName("url")
        public String mUrl;
    }

    public QUser() {
    }

    /**
     * Fills only the identity and avatar fields, so counts keep their -1 defaults and mUserMsgable
     * stays true.
     */
    public QUser(String id, String name, String sex, String avatar, CDNUrl[] avatars) {
        this.mId = id;
        this.mName = name;
        this.mSex = sex;
        this.mAvatar = avatar;
        this.mAvatars = avatars;
    }

    /**
     * Returns mId, the same key that equals and hashCode use.
     */
    @Override
    public String getBizId() {
        return this.mId;
    }

    /**
     * Another copy of this user changed: take its relation to the current user.
     */
    @Override
    public void sync(QUser other) {
        // Only these five fields follow the other copy; mBlockedByOwner, the other counts and the
        // profile text stay as they are.
        this.mFollowing = other.mFollowing;
        this.mFollowRequesting = other.mFollowRequesting;
        this.mFriend = other.mFriend;
        this.mBlocked = other.mBlocked;
        this.mNumFollower = other.mNumFollower;
        // Called once, after all five assignments, so observers are notified with every field
        // already changed.
        notifyChanged();
    }

    public String getId() {
        return this.mId;
    }

    public String getName() {
        return this.mName;
    }

    public String getSex() {
        return this.mSex;
    }

    public boolean isFemale() {
        // Only the exact string F counts; null, lower case or any other value gives false.
        return "F".equals(this.mSex);
    }

    public String getAvatar() {
        return this.mAvatar;
    }

    public CDNUrl[] getAvatars() {
        return this.mAvatars;
    }

    public String getText() {
        return this.mText;
    }

    public QUser setText(String text) {
        this.mText = text;
        return this;
    }

    public String getKwaiId() {
        return this.mKwaiId;
    }

    public String getAtId() {
        // Falls back to mName when mKwaiId is null or empty.
        return isEmpty(this.mKwaiId) ? this.mName : this.mKwaiId;
    }

    public String getAliasName() {
        // Never null, unlike getAliasNameOrUserName, which returns mName even when that is null.
        return this.mAliasName == null ? "" : this.mAliasName;
    }

    public String getAliasNameOrUserName() {
        return isEmpty(this.mAliasName) ? this.mName : this.mAliasName;
    }

    /**
     * The alias the current user gave, else the user's own name.
     */
    public String getDisplayName() {
        return getAliasNameOrUserName();
    }

    public String getPlatformUserName() {
        return this.mPlatformUserName;
    }

    public QUser setPlatform(int platform) {
        this.mPlatform = platform;
        return this;
    }

    public String getPlatformName(Resources resources) {
        // Any value outside 0 to 4, such as the -1 default, falls through to the empty string.
        switch (this.mPlatform) {
            case PLATFORM_CONTACTS:
                return resources.getString(R.string.contacts);
            case PLATFORM_QQ:
                return resources.getString(R.string.qq_friends);
            case PLATFORM_WECHAT:
                return resources.getString(R.string.wechat);
            case PLATFORM_FACEBOOK:
                return resources.getString(R.string.facebook);
            case PLATFORM_TWITTER:
                return resources.getString(R.string.twitter);
            default:
                return "";
        }
    }

    public String getMobileHash() {
        return this.mMobileHash;
    }

    public int getAvatarResourceSmall() {
        return AvatarResHelper.getDetailAvatarRes(this.mSex);
    }

    public int getSexResourceBig() {
        return AvatarResHelper.selectByGender(this.mSex, R.drawable.profile_icon_male_m_normal,
                R.drawable.profile_icon_female_m_normal, 0);
    }

    public FollowStatus getFollowStatus() {
        // When both flags are set, FOLLOWING wins.
        return this.mFollowing ? FollowStatus.FOLLOWING
                : this.mFollowRequesting ? FollowStatus.FOLLOW_REQUESTING : FollowStatus.UNFOLLOW;
    }

    public QUser setFollowStatus(FollowStatus status) {
        // Writes both flags, so UNFOLLOW also clears a pending request.
        this.mFollowing = status == FollowStatus.FOLLOWING;
        this.mFollowRequesting = status == FollowStatus.FOLLOW_REQUESTING;
        return this;
    }

    public boolean isFollowingOrFollowRequesting() {
        return this.mFollowing || this.mFollowRequesting;
    }

    public String getFollowReason() {
        return this.mFollowReason;
    }

    public boolean isFriend() {
        return this.mFriend;
    }

    public QUser setFriend(boolean friend) {
        this.mFriend = friend;
        return this;
    }

    public boolean isBlocked() {
        return this.mBlocked;
    }

    public QUser setBlocked(boolean blocked) {
        this.mBlocked = blocked;
        return this;
    }

    public boolean isBlockedByOwner() {
        return this.mBlockedByOwner;
    }

    public QUser setBlockedByOwner(boolean blockedByOwner) {
        this.mBlockedByOwner = blockedByOwner;
        return this;
    }

    public boolean isBanned() {
        return this.mBanned;
    }

    public boolean isPrivate() {
        return this.mPrivate;
    }

    public boolean isVerified() {
        return this.mVerified;
    }

    /**
     * Verified users of type 1 wear the blue badge, the others the yellow one.
     */
    public boolean isBlueVerifiedType() {
        // False when the detail is missing, even if mVerified is true.
        return this.mVerifiedDetail != null && this.mVerifiedDetail.mType == 1;
    }

    public String getVerifiedDetailDescription() {
        return this.mVerifiedDetail == null ? null : this.mVerifiedDetail.mDescription;
    }

    public boolean isUserMsgable() {
        return this.mUserMsgable;
    }

    public QUser setUserMsgable(boolean userMsgable) {
        this.mUserMsgable = userMsgable;
        return this;
    }

    public QUser setDisableSendImage(boolean disableSendImage) {
        this.mDisableSendImage = disableSendImage;
        return this;
    }

    public String getExactMatchTip() {
        return this.mExactMatchTip;
    }

    public String getLlsid() {
        return this.mLlsid;
    }

    public QUser setLlsid(String llsid) {
        this.mLlsid = llsid;
        return this;
    }

    public String getSearchUssid() {
        return this.mSearchUssid;
    }

    public QUser setSearchUssid(String ussid) {
        this.mSearchUssid = ussid;
        return this;
    }

    public List<String> getMissURelation() {
        // When the field is null a fresh empty list is returned, so adding to that list does not
        // change the user.
        return this.mMissURelation == null ? new java.util.ArrayList<>() : this.mMissURelation;
    }

    public UserExtraInfo getExtraInfo() {
        return this.mExtraInfo;
    }

    public ShopInfo getProfileShopInfo() {
        return this.mProfileShopInfo;
    }

    public List<QPhoto> getPhotoList() {
        return this.mPhotoList;
    }

    public boolean isNewest() {
        return this.mNewest;
    }

    public QUser setDistance(double distance) {
        this.mDistance = distance;
        return this;
    }

    public int getNumFollower() {
        return this.mNumFollower;
    }

    /**
     * The follower count as shown: thousands and ten-thousands shortened ("1.2w" style kept to
     * one decimal); an unknown count is shown as "0".
     */
    public String getNumFollowerText() {
        // A count of -1 becomes 0 and prints "0", and 9999 prints as is. 12345 gives 12345 /
        // 10000.0f = 1.2345, which prints "1.2w".
        int count = Math.max(0, this.mNumFollower);
        if (count < 10000) {
            return String.valueOf(count);
        }
        // Locale.US keeps a dot as the decimal mark whatever the device locale.
        return String.format(java.util.Locale.US, "%.1fw", count / 10000.0f);
    }

    public int getNumFollowing() {
        return this.mNumFollowing;
    }

    public int getNumLiked() {
        return this.mNumLiked;
    }

    public int getNumPhotos() {
        return this.mNumPhotos;
    }

    public int getNumPublic() {
        return this.mNumPublic;
    }

    public int getNumPrivate() {
        return this.mNumPrivate;
    }

    public int getNumSong() {
        return this.mNumSong;
    }

    public QUser setNumSong(int numSong) {
        this.mNumSong = numSong;
        return this;
    }

    public int getNumGameReview() {
        return this.mNumGameReview;
    }

    public QUser setNumGameReview(int numGameReview) {
        this.mNumGameReview = numGameReview;
        return this;
    }

    /**
     * The user's own JSON form, the one UserDeserializer reads back.
     */
    public JSONObject toJSON() {
        try {
            // Gson writes this user to a string, which is then parsed into an org.json object. If
            // parsing throws, an empty object is returned instead.
            return new JSONObject(ModelGson.PLAIN.toJson(this));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }


    @Override
    public boolean equals(Object o) {
        // Equality depends only on a non-null mId. Two distinct users with null ids are never
        // equal, and list contains checks match users by id.
        return this == o || o instanceof QUser && this.mId != null && this.mId.equals(((QUser) o).mId);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which keeps hashCode consistent with equals.
        return this.mId == null ? 0 : this.mId.hashCode();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public QUser setPhotoList(List<QPhoto> photoList) {
        this.mPhotoList = photoList;
        return this;
    }

    /**
     * Follows (ftype 1) or unfollows (ftype 2) this user and, once the server agrees, updates the
     * follow status. source is sent as the referer and fromPage as the page reference.
     */
    public Observable<QUser> follow(final boolean follow, String source, String fromPage, String channel,
            String subChannel, String extraParams, String logTag) {
        return GameLiveServices.liveService().followUser(getId(), follow ? 1 : 2, fromPage, source)
                .map(new ResponseMapper<ActionResponse>())
                .map(new Function<ActionResponse, QUser>() {
                    @Override
                    public QUser apply(ActionResponse response) {
                        // Returns this same instance. True sets FOLLOWING; false sets UNFOLLOW,
                        // which also clears a pending request. If an error reaches the stream
                        // before this map, the map is skipped and the status stays as it was.
                        return setFollowStatus(follow ? FollowStatus.FOLLOWING : FollowStatus.UNFOLLOW);
                    }
                });
    }

    /** The display name as a link to the user's profile, in the given colour, logged by tag. */
    public CharSequence getClickableName(String tag, int linkColor, QPhoto photo) {
        String name = getDisplayName();
        // With no name there is no span, and the plain empty string is returned.
        if (isEmpty(name)) {
            return "";
        }
        ClickableLinkSpan span = new ClickableLinkSpan("ksgz://profile/" + getId(), tag, name);
        span.useCustomColor = true;
        span.linkColor = linkColor;
        span.photo = photo;
        SpannableString text = new SpannableString(name);
        // The span covers the whole name, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text added at either
        // edge out of the link.
        text.setSpan(span, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public QUser setNumPhotos(int numPhotos) {
        this.mNumPhotos = numPhotos;
        return this;
    }

    public QUser setNumPublic(int numPublic) {
        this.mNumPublic = numPublic;
        return this;
    }

    public QUser setNumPrivate(int numPrivate) {
        this.mNumPrivate = numPrivate;
        return this;
    }

    /** Appends the clickable display name (see getClickableName) and returns its link span. */
    public ClickableLinkSpan appendClickableNameAndGetSpan(android.text.SpannableStringBuilder builder, String tag, int linkColor, QPhoto photo) {
        CharSequence name = getClickableName(tag, linkColor, photo);
        builder.append(name);
        // An empty name comes back as a plain String rather than a Spanned, so in that case the
        // array is empty.
        ClickableLinkSpan[] spans = name instanceof Spanned
                ? ((Spanned) name).getSpans(0, name.length(), ClickableLinkSpan.class) : new ClickableLinkSpan[0];
        // In that case a new span is returned that was never attached to the builder.
        return spans.length > 0 ? spans[0] : new ClickableLinkSpan(null, tag, name);
    }

    /** The relation chips (getMissURelation) as one comma-joined string, empty when there are none. */
    public String getRelationString() {
        // Joins with commas and no spaces, so [a, b] gives "a,b". A null list gives an empty
        // string through getMissURelation.
        return android.text.TextUtils.join(",", getMissURelation());
    }
}
