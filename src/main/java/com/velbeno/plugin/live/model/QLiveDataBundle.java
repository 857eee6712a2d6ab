/*
 * Turns one SCFeedPush into a list of QLiveMessage subclasses and keeps the push's like counts.
 * fromProtoMessage walks each feed array in a fixed order and skips kinds whose array is null.
 * Gifts and drawing gifts go through their own converters, which stamp local-clock times. Callers
 * read the list through getLiveStreamFeeds() and may filter it in place.
 */
package com.velbeno.plugin.live.model;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.kuaishou.livestream.message.nano.LiveStreamRichTextFeed;
import com.velbeno.gifshow.entity.UserInfo;
import com.velbeno.gifshow.model.DrawingGift;

import java.util.ArrayList;
import java.util.List;

/**
 * One feed push turned into live messages, plus the like counts it carried. Messages keep the
 * push's order within each kind: comments, likes, gifts, drawing gifts, combo comments, notices,
 * watching, rich text. Share feeds are left to the comment list, which keeps only the newest.
 */
public class QLiveDataBundle {
    /**
     * Drawing gifts stay on screen for 19 hours from the time they are parsed.
     */
    private static final long DRAWING_MESSAGE_EXPIRE_DURATION = 68400000;

    /**
     * Filled only during fromProtoMessage, in the order the feed kinds are walked.
     */
    private final List<QLiveMessage> mLiveStreamFeeds = new ArrayList<>();
    private long mLikeCount;
    private String mDisplayLikeCount;

    public static QLiveDataBundle fromProtoMessage(LiveStreamMessages.SCFeedPush push) {
        QLiveDataBundle bundle = new QLiveDataBundle();
        // Both counts are copied unchanged; the display string is not derived from the number.
        bundle.mLikeCount = push.likeCount;
        bundle.mDisplayLikeCount = push.displayLikeCount;
        List<QLiveMessage> feeds = bundle.mLiveStreamFeeds;
        if (push.commentFeeds != null) {
            for (LiveStreamMessages.CommentFeed c : push.commentFeeds) {
                // The chained setters return QLiveMessage, but the object added is still a
                // CommentMessage.
                feeds.add(new CommentMessage()
                        .setId(c.id)
                        .setContent(c.content)
                        .setUser(UserInfo.convertFromProto(c.user, c.liveAssistantType))
                        .setTime(c.time)
                        .setSortRank(c.sortRank)
                        .setLiveAssistantType(c.liveAssistantType));
            }
        }
        if (push.likeFeeds != null) {
            for (LiveStreamMessages.LikeFeed c : push.likeFeeds) {
                // The assistant type is passed to the user conversion as well as stored on the
                // message.
                feeds.add(new LikeMessage()
                        .setId(c.id)
                        .setUser(UserInfo.convertFromProto(c.user, c.liveAssistantType))
                        .setTime(c.time)
                        .setSortRank(c.sortRank)
                        .setLiveAssistantType(c.liveAssistantType));
            }
        }
        if (push.giftFeeds != null) {
            for (LiveStreamMessages.GiftFeed c : push.giftFeeds) {
                feeds.add(fromProtoGift(c));
            }
        }
        if (push.drawingGiftFeeds != null) {
            for (LiveStreamMessages.DrawingGiftFeed c : push.drawingGiftFeeds) {
                feeds.add(fromDrawingGift(c));
            }
        }
        if (push.comboCommentFeeds != null) {
            for (LiveStreamMessages.ComboCommentFeed c : push.comboCommentFeeds) {
                // Filled field by field; user, sort rank and assistant type stay at null or 0.
                ComboCommentMessage message = new ComboCommentMessage();
                message.mId = c.id;
                message.mContent = c.content;
                message.mComboCount = c.comboCount;
                message.mTime = c.time;
                feeds.add(message);
            }
        }
        if (push.systemNoticeFeeds != null) {
            for (LiveStreamMessages.SystemNoticeFeed c : push.systemNoticeFeeds) {
                // The user is converted without an assistant type, and mTitle is not filled.
                SystemNoticeMessage message = new SystemNoticeMessage();
                message.mId = c.id;
                message.mTime = c.time;
                message.mUser = UserInfo.convertFromProto(c.user);
                message.mContent = c.content;
                message.mDisplayDuration = c.displayDuration;
                message.mSortRank = c.sortRank;
                message.mDisplayType = c.displayType;
                feeds.add(message);
            }
        }
        if (push.watchingFeeds != null) {
            for (LiveStreamMessages.WatchingFeed c : push.watchingFeeds) {
                feeds.add(new WatchingMessage()
                        .setId(c.id)
                        .setUser(UserInfo.convertFromProto(c.user))
                        .setTime(c.time)
                        .setSortRank(c.sortRank));
            }
        }
        if (push.richTextFeeds != null) {
            for (LiveStreamRichTextFeed.RichTextFeed c : push.richTextFeeds) {
                // Only the segments and type are copied; id, time and user stay unset, and
                // mSegments is transient, so it is lost when the message is serialized.
                RichTextMessage message = new RichTextMessage();
                message.mSegments = c.segments;
                message.type = c.type;
                feeds.add(message);
            }
        }
        return bundle;
    }

    /**
     * Maps a proto gift field by field; the assistant type fills both mLiveAssistantType and
     * mAssistantType, and batchSize becomes mCount.
     */
    private static GiftMessage fromProtoGift(LiveStreamMessages.GiftFeed c) {
        GiftMessage message = new GiftMessage();
        message.mId = c.id;
        message.mUser = UserInfo.convertFromProto(c.user, c.liveAssistantType);
        message.mTime = c.time;
        message.mSortRank = c.sortRank;
        message.mLiveAssistantType = c.liveAssistantType;
        message.mAssistantType = c.liveAssistantType;
        message.mGiftId = c.giftId;
        message.mCount = c.batchSize;
        message.mComboCount = c.comboCount;
        message.mRank = c.rank;
        message.mMergeKey = c.mergeKey;
        // The push gives a duration; it is turned into a date on the local clock.
        message.mExpireDate = c.expireDuration + System.currentTimeMillis();
        message.mClientTimestamp = c.clientTimestamp;
        message.mIsDrawingGift = c.isDrawingGift;
        // The long duration is narrowed to int, so values above Integer.MAX_VALUE wrap around.
        message.mDisplayDuration = (int) c.slotDisplayDuration;
        message.mMagicFaceId = c.magicFaceId;
        message.mStarLevel = c.starLevel;
        message.mSubStarLevel = c.subStarLevel;
        return message;
    }

    /**
     * Builds a one-off gift from a drawing: count and combo are fixed at 1, and time and expiry
     * come from the local clock at parse time rather than from the push.
     */
    private static GiftMessage fromDrawingGift(LiveStreamMessages.DrawingGiftFeed c) {
        GiftMessage message = new GiftMessage();
        message.mId = c.id;
        message.mUser = UserInfo.convertFromProto(c.user, c.liveAssistantType);
        message.mRank = c.rank;
        message.mClientTimestamp = c.clientTimestamp;
        message.mLiveAssistantType = c.liveAssistantType;
        message.mAssistantType = c.liveAssistantType;
        // Keyed by the drawing's id, so two drawings merge only if they share an id.
        message.mMergeKey = "drawing_message_" + c.id;
        message.mIsDrawingGift = true;
        message.mComboCount = 1;
        message.mCount = 1;
        message.mTime = System.currentTimeMillis();
        message.mExpireDate = DRAWING_MESSAGE_EXPIRE_DURATION + System.currentTimeMillis();
        message.mDisplayDuration = (int) c.slotDisplayDuration;
        List<DrawingGift.Point> points = new ArrayList<>();
        // With null or empty points the drawing has no points and mGiftId stays 0.
        if (c.points != null) {
            for (LiveStreamMessages.DrawingGiftPoint point : c.points) {
                points.add(new DrawingGift.Point(point.giftId, point.left, point.top, point.right, point.bottom));
                // The gift shown for the whole drawing is the last point's.
                message.mGiftId = point.giftId;
            }
        }
        // The canvas size is passed on with the points in their push order.
        message.mDrawingGift = new DrawingGift(c.width, c.height, points);
        return message;
    }

    /**
     * The messages of this push; the list may be changed in place (callers filter it).
     */
    public List<QLiveMessage> getLiveStreamFeeds() {
        // Returns the internal list itself, so changes made by callers change this bundle.
        return mLiveStreamFeeds;
    }

    public long getLikeCount() {
        return mLikeCount;
    }

    public String getDisplayLikeCount() {
        return mDisplayLikeCount;
    }
}
