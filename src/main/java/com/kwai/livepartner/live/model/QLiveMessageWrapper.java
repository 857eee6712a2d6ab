/*
 * Wraps one live-stream event in a serializable holder that has a nullable slot for each kind of
 * event: comment, like, watching, gift, notice, red packet grab or send, combo comment, share,
 * rich text, room entry and follow. Static factories turn each protobuf feed into its message
 * model and store it through a fluent setter that returns the same wrapper. Each factory fills one
 * slot, except makeFakeComment, which fills both comment and notice. getTime and getSortRank then
 * read the first filled slot in a fixed order, which gives mixed messages a shared time and rank.
 */
package com.kwai.livepartner.live.model;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.kuaishou.livestream.message.nano.LiveStreamRichTextFeed;
import com.velbeno.gifshow.entity.QLivePlayConfig;
import com.velbeno.gifshow.entity.UserInfo;
import com.velbeno.gifshow.model.DrawingGift;
import com.velbeno.plugin.live.model.ComboCommentMessage;
import com.velbeno.plugin.live.model.GiftMessage;
import com.velbeno.plugin.live.model.LiveShareMessage;
import com.velbeno.plugin.live.model.QLiveMessage;
import com.velbeno.plugin.live.model.RichTextMessage;
import com.velbeno.plugin.live.model.SystemNoticeMessage;
import com.velbeno.plugin.redpacket.GrabRedPacketMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QLiveMessageWrapper implements Serializable {
    /**
     * Added to the current clock to set a drawing gift's expiry in fromDrawingGift, replacing the
     * expiry that was worked out from the feed there.
     */
    private static final long DRAWING_MESSAGE_EXPIRE_DURATION = 68400000;
    /**
     * Pins the Java serialization stream version so that stored wrappers keep loading after
     * compatible field changes; changing it makes older serialized wrappers fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -5118794152719632247L;

    @SerializedName("comment")
    private QLiveMessage mComment;

    @SerializedName("like")
    private QLiveMessage mLike;

    @SerializedName("gift")
    private GiftMessage mGift;

    @SerializedName("comboComment")
    private ComboCommentMessage mComboComment;

    @SerializedName("notice")
    private SystemNoticeMessage mNotice;

    @SerializedName("redPack")
    private GrabRedPacketMessage mGrabRedPack;

    @SerializedName("sendRedPack")
    private QLiveMessage mSendRedPack;

    @SerializedName("shareMessage")
    private LiveShareMessage mShareMessage;

    @SerializedName("richTextMessage")
    private RichTextMessage mRichTextMessage;

    @SerializedName("enterRoom")
    private EnterRoomMessage mEnterRoom;

    @SerializedName("followAnchor")
    private FollowAnchorMessage mFollowAnchor;

    /**
     * A primitive, so it reads as 0 rather than null when the key is absent from JSON.
     */
    @SerializedName("assistantType")
    private int mAssistantType;

    @SerializedName("watching")
    private QLiveMessage mWatching;

    /**
     * Returns the time of the first non-null slot in this order: like, watching, comment, gift,
     * notice, grab red packet, sent red packet. Combo comment, share, rich text, enter room and
     * follow slots are never checked, so wrappers holding only those return 0. For a
     * makeFakeComment wrapper the comment's time wins, because comment is checked before notice.
     */
    public long getTime() {
        if (mLike != null) return mLike.getTime();
        if (mWatching != null) return mWatching.getTime();
        if (mComment != null) return mComment.getTime();
        // Gift and notice expose public fields instead of getters, so their values are read
        // directly.
        if (mGift != null) return mGift.mTime;
        if (mNotice != null) return mNotice.mTime;
        if (mGrabRedPack != null) return mGrabRedPack.getTime();
        if (mSendRedPack != null) return mSendRedPack.getTime();
        return 0;
    }

    /**
     * Walks the same slot order as getTime, so time and rank always come from the same message;
     * keep the two chains matched when adding a slot. Returns 0 when none of these seven slots is
     * set.
     */
    public long getSortRank() {
        if (mLike != null) return mLike.getSortRank();
        if (mWatching != null) return mWatching.getSortRank();
        if (mComment != null) return mComment.getSortRank();
        if (mGift != null) return mGift.mSortRank;
        if (mNotice != null) return mNotice.mSortRank;
        if (mGrabRedPack != null) return mGrabRedPack.getSortRank();
        if (mSendRedPack != null) return mSendRedPack.getSortRank();
        return 0;
    }

    public QLiveMessage getLike() {
        return mLike;
    }

    public QLiveMessage getWatching() {
        return mWatching;
    }

    public QLiveMessage getComment() {
        return mComment;
    }

    public GiftMessage getGift() {
        return mGift;
    }

    public ComboCommentMessage getComboComment() {
        return mComboComment;
    }

    public SystemNoticeMessage getNotice() {
        return mNotice;
    }

    public GrabRedPacketMessage getGrabRedPack() {
        return mGrabRedPack;
    }

    public QLiveMessage getSendRedPack() {
        return mSendRedPack;
    }

    public LiveShareMessage getShareMessage() {
        return mShareMessage;
    }

    public RichTextMessage getRichTextMessage() {
        return mRichTextMessage;
    }

    public EnterRoomMessage getEnterRoomMessage() {
        return mEnterRoom;
    }

    public FollowAnchorMessage getFollowAnchorMessage() {
        return mFollowAnchor;
    }

    /**
     * Package-private like setWatching, so code outside this package fills these slots only
     * through the factories; every setter returns this so calls can be chained.
     */
    QLiveMessageWrapper setComment(QLiveMessage comment) {
        mComment = comment;
        return this;
    }

    public QLiveMessageWrapper setLike(QLiveMessage like) {
        mLike = like;
        return this;
    }

    QLiveMessageWrapper setWatching(QLiveMessage watching) {
        mWatching = watching;
        return this;
    }

    public QLiveMessageWrapper setNotice(SystemNoticeMessage notice) {
        mNotice = notice;
        return this;
    }

    public QLiveMessageWrapper setGift(GiftMessage gift) {
        mGift = gift;
        return this;
    }

    public QLiveMessageWrapper setComboComment(ComboCommentMessage comboComment) {
        mComboComment = comboComment;
        return this;
    }

    public QLiveMessageWrapper setGrabRedPack(GrabRedPacketMessage grabRedPack) {
        mGrabRedPack = grabRedPack;
        return this;
    }

    public QLiveMessageWrapper setSendRedPack(QLiveMessage sendRedPack) {
        mSendRedPack = sendRedPack;
        return this;
    }

    public QLiveMessageWrapper setShareMessage(LiveShareMessage shareMessage) {
        mShareMessage = shareMessage;
        return this;
    }

    public QLiveMessageWrapper setEnterRoomMessage(EnterRoomMessage message) {
        mEnterRoom = message;
        return this;
    }

    public QLiveMessageWrapper setFollowAuthorMessage(FollowAnchorMessage message) {
        mFollowAnchor = message;
        return this;
    }

    public QLiveMessageWrapper setRichTextMessage(RichTextMessage richTextMessage) {
        mRichTextMessage = richTextMessage;
        return this;
    }

    /**
     * Copies id, content, user, time, sort rank and assistant type from the feed; the user proto
     * goes through UserInfo.convertFromProto.
     */
    public static QLiveMessageWrapper fromProtoComment(LiveStreamMessages.CommentFeed c) {
        return new QLiveMessageWrapper()
            .setComment(new QLiveMessage()
                .setId(c.id)
                .setContent(c.content)
                .setUser(UserInfo.convertFromProto(c.user))
                .setTime(c.time)
                .setSortRank(c.sortRank)
                .setLiveAssistantType(c.liveAssistantType));
    }

    /**
     * Same mapping as fromProtoComment, but without content.
     */
    public static QLiveMessageWrapper fromProtoLike(LiveStreamMessages.LikeFeed c) {
        return new QLiveMessageWrapper()
            .setLike(new QLiveMessage()
                .setId(c.id)
                .setUser(UserInfo.convertFromProto(c.user))
                .setTime(c.time)
                .setSortRank(c.sortRank)
                .setLiveAssistantType(c.liveAssistantType));
    }

    /**
     * Built in separate statements so the extra flag can be set before wrapping; every grab built
     * here gets mIsSnatchMyselfRedPacket set to false.
     */
    public static QLiveMessageWrapper fromProtoGrabRedPack(LiveStreamMessages.GrabRedPackFeed c) {
        GrabRedPacketMessage message = new GrabRedPacketMessage();
        message.setId(c.id)
            .setUser(UserInfo.convertFromProto(c.user))
            .setTime(c.time)
            .setSortRank(c.sortRank)
            .setLiveAssistantType(c.liveAssistantType);
        message.mIsSnatchMyselfRedPacket = false;

        return new QLiveMessageWrapper().setGrabRedPack(message);
    }

    /**
     * Builds a GiftMessage flagged as a drawing, with count and combo count fixed at 1. Its merge
     * key is "drawing_message_" plus the feed id, so id "42" gives "drawing_message_42".
     */
    public static QLiveMessageWrapper fromDrawingGift(LiveStreamMessages.DrawingGiftFeed c) {
        GiftMessage giftMessage = new GiftMessage();
        giftMessage.mId = c.id;
        giftMessage.mUser = UserInfo.convertFromProto(c.user);
        giftMessage.mTime = c.time;
        giftMessage.mRank = c.rank;
        giftMessage.mClientTimestamp = c.clientTimestamp;
        giftMessage.mExpireDate = c.expireDuration + System.currentTimeMillis();
        giftMessage.mMergeKey = "drawing_message_" + c.id;
        giftMessage.mIsDrawingGift = true;
        giftMessage.mComboCount = 1;
        giftMessage.mCount = 1;
        // Time and expiry are assigned a second time here, and these clock-based values are the
        // ones that remain, so the feed's time and expireDuration do not reach the message.
        giftMessage.mTime = System.currentTimeMillis();
        giftMessage.mExpireDate = DRAWING_MESSAGE_EXPIRE_DURATION + System.currentTimeMillis();
        // Narrowing cast to int, which keeps only the low 32 bits of the feed value.
        giftMessage.mDisplayDuration = (int) c.slotDisplayDuration;
        giftMessage.mAssistantType = c.liveAssistantType;

        List<DrawingGift.Point> points = new ArrayList<>();
        // Each point keeps its own gift id inside the DrawingGift, while mGiftId ends as the last
        // point's id: ids 3, 3, 7 leave it at 7. A null or empty points field leaves mGiftId at
        // its default and gives the DrawingGift an empty list.
        if (c.points != null && c.points.length > 0) {
            for (LiveStreamMessages.DrawingGiftPoint point : c.points) {
                points.add(new DrawingGift.Point(point.giftId, point.left, point.top, point.right, point.bottom));
                giftMessage.mGiftId = point.giftId;
            }
        }
        giftMessage.mDrawingGift = new DrawingGift(c.width, c.height, points);
        return new QLiveMessageWrapper().setGift(giftMessage);
    }

    /**
     * Like fromProtoComment, but neither content nor assistant type is copied.
     */
    public static QLiveMessageWrapper fromProtoWatching(LiveStreamMessages.WatchingFeed c) {
        return new QLiveMessageWrapper()
            .setWatching(new QLiveMessage()
                .setId(c.id)
                .setUser(UserInfo.convertFromProto(c.user))
                .setTime(c.time)
                .setSortRank(c.sortRank));
    }

    /**
     * Maps the gift fields one to one, except expiry. Expiry becomes expireDuration plus the
     * current clock, so 3000 at clock 1000000 gives 1003000.
     */
    public static QLiveMessageWrapper fromProtoGift(LiveStreamMessages.GiftFeed c) {
        GiftMessage giftMessage = new GiftMessage();
        giftMessage.mGiftId = c.giftId;
        giftMessage.mId = c.id;
        giftMessage.mCount = c.batchSize;
        giftMessage.mTime = c.time;
        giftMessage.mUser = UserInfo.convertFromProto(c.user);
        giftMessage.mComboCount = c.comboCount;
        giftMessage.mRank = c.rank;
        giftMessage.mMergeKey = c.mergeKey;
        giftMessage.mExpireDate = c.expireDuration + System.currentTimeMillis();
        giftMessage.mClientTimestamp = c.clientTimestamp;
        giftMessage.mSortRank = c.sortRank;
        giftMessage.mIsDrawingGift = c.isDrawingGift;
        giftMessage.mDisplayDuration = (int) c.slotDisplayDuration;
        giftMessage.mMagicFaceId = c.magicFaceId;
        giftMessage.mStarLevel = c.starLevel;
        giftMessage.mSubStarLevel = c.subStarLevel;
        giftMessage.mAssistantType = c.liveAssistantType;
        giftMessage.toString();
        return new QLiveMessageWrapper().setGift(giftMessage);
    }

    /**
     * Copies the notice feed field by field into a SystemNoticeMessage.
     */
    public static QLiveMessageWrapper fromProtoNotice(LiveStreamMessages.SystemNoticeFeed c) {
        SystemNoticeMessage noticeMsg = new SystemNoticeMessage();
        noticeMsg.mId = c.id;
        noticeMsg.mTime = c.time;
        noticeMsg.mUser = UserInfo.convertFromProto(c.user);
        noticeMsg.mContent = c.content;
        noticeMsg.mDisplayDuration = c.displayDuration;
        noticeMsg.mSortRank = c.sortRank;
        noticeMsg.mDisplayType = c.displayType;
        return new QLiveMessageWrapper().setNotice(noticeMsg);
    }

    /**
     * Makes one notice wrapper per start-play notice, in input order, with duration 5000, rank 0,
     * display type 1, and a new UserInfo holding the notice's user id, gender and name. An empty
     * list gives an empty result, and a null list throws NullPointerException.
     */
    public static List<QLiveMessageWrapper> fromStartPlayNotices(List<QLivePlayConfig.NoticeContent> notices) {
        List<QLiveMessageWrapper> noticeMessages = new ArrayList<>();
        for (QLivePlayConfig.NoticeContent notice : notices) {
            SystemNoticeMessage noticeMsg = new SystemNoticeMessage();
            // The id is the clock in milliseconds with "0" appended, so 1234 becomes "12340";
            // notices built within the same millisecond get equal ids.
            noticeMsg.mId = String.valueOf(System.currentTimeMillis()) + "0";
            noticeMsg.mTime = System.currentTimeMillis();
            noticeMsg.mContent = notice.mContent;
            noticeMsg.mDisplayDuration = 5000;
            noticeMsg.mSortRank = 0;
            noticeMsg.mDisplayType = 1;
            noticeMsg.mUser = new UserInfo();
            noticeMsg.mUser.mId = notice.mUserId;
            noticeMsg.mUser.mSex = notice.mUserGender;
            noticeMsg.mUser.mName = notice.mUserName;
            noticeMessages.add(new QLiveMessageWrapper().setNotice(noticeMsg));
        }
        return noticeMessages;
    }

    /**
     * Fills two slots at once: a comment and a notice sharing content, user, id and time. The
     * notice uses duration 2000, rank 0 and display type 1. The id is sendTime as text, so 1500
     * gives "1500". The assistant type goes only to the comment.
     */
    public static QLiveMessageWrapper makeFakeComment(String content, UserInfo userInfo, long sendTime, int assistantType) {
        SystemNoticeMessage noticeMsg = new SystemNoticeMessage();
        noticeMsg.mId = String.valueOf(sendTime);
        noticeMsg.mTime = sendTime;
        noticeMsg.mUser = userInfo;
        noticeMsg.mContent = content;
        noticeMsg.mDisplayDuration = 2000;
        noticeMsg.mSortRank = 0;
        noticeMsg.mDisplayType = 1;
        return new QLiveMessageWrapper()
                .setComment(new QLiveMessage()
                        .setContent(content)
                        .setUser(userInfo)
                        .setId(String.valueOf(sendTime))
                        .setTime(sendTime)
                        .setLiveAssistantType(assistantType))
                .setNotice(noticeMsg);
    }

    /**
     * Copies only id, combo count, content and time. getTime and getSortRank return 0 for this
     * wrapper, since they never check the combo slot.
     */
    public static QLiveMessageWrapper fromProtoComboComment(LiveStreamMessages.ComboCommentFeed c) {
        ComboCommentMessage comboCommentMessage = new ComboCommentMessage();
        comboCommentMessage.mId = c.id;
        comboCommentMessage.mComboCount = c.comboCount;
        comboCommentMessage.mContent = c.content;
        comboCommentMessage.mTime = c.time;
        return new QLiveMessageWrapper().setComboComment(comboCommentMessage);
    }

    /**
     * Here the user conversion also receives the assistant type, which is stored on the message
     * too.
     */
    public static QLiveMessageWrapper fromProtoShare(LiveStreamMessages.ShareFeed c) {
        LiveShareMessage m = new LiveShareMessage()
            .setThirdPartyPlatform(c.thirdPartyPlatform)
            .setId(c.id)
            .setUser(UserInfo.convertFromProto(c.user, c.liveAssistantType))
            .setTime(c.time)
            .setSortRank(c.sortRank)
            .setDeviceHash(c.deviceHash)
            .setLiveAssistantType(c.liveAssistantType).cast();
        return new QLiveMessageWrapper().setShareMessage(m);
    }

    /**
     * Copies the fields one by one into EnterRoomMessage; getTime and getSortRank do not check
     * this slot.
     */
    public static QLiveMessageWrapper fromProtoEnterRoom(LiveStreamMessages.EnterRoomFeed c) {
        EnterRoomMessage m = new EnterRoomMessage();
        m.mId = c.id;
        m.mTime = c.time;
        m.mUser = UserInfo.convertFromProto(c.user);
        m.mSource = c.source;
        m.mSortRank = c.sortRank;
        m.mLiveAssistantType = c.liveAssistantType;
        m.mDeviceHash = c.deviceHash;
        return new QLiveMessageWrapper().setEnterRoomMessage(m);
    }

    /**
     * The field mapping is left to FollowAnchorMessage.parse, and the result is stored in the
     * follow-anchor slot.
     */
    public static QLiveMessageWrapper fromProtoFollowAuthorFeed(LiveStreamMessages.FollowAuthorFeed c) {
        FollowAnchorMessage m = new FollowAnchorMessage();
        m.parse(c);
        return new QLiveMessageWrapper().setFollowAuthorMessage(m);
    }

    /**
     * Passes the feed's segments and type through unchanged, with no id, user or time set.
     */
    public static QLiveMessageWrapper fromProtoRichText(LiveStreamRichTextFeed.RichTextFeed c) {
        RichTextMessage m = new RichTextMessage();
        m.mSegments = c.segments;
        m.type = c.type;
        return new QLiveMessageWrapper().setRichTextMessage(m);
    }
}
