/*
 * Flattens one SCFeedPush into a single list of QLiveMessageWrapper plus the room's like and
 * watching counts. fromProtoMessage copies the counts, then walks the push's twelve feed arrays in
 * a fixed order. It turns each element into a wrapper through the matching QLiveMessageWrapper
 * factory and appends it. The list therefore comes out grouped by kind rather than interleaved by
 * arrival, and a null array adds nothing.
 */
package com.kwai.livepartner.live.model;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.kuaishou.livestream.message.nano.LiveStreamRichTextFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * One feed push for the anchor's side: every feed wrapped by kind, plus the room's counts. Wrappers
 * keep the push's order within each kind.
 */
public class LiveParnerQLiveDataBundle {
    /**
     * Filled only by fromProtoMessage; getLiveStreamFeeds hands out this same list, so callers
     * read and change the bundle's own copy.
     */
    private final List<QLiveMessageWrapper> mLiveStreamFeeds = new ArrayList<>();
    private long mLikeCount;
    private long mWatchingCount;
    private String mDisplayWatchingCount;

    /**
     * The kind order is comment, like, gift, drawing gift, combo comment, notice, red pack, share,
     * enter room, follow, watching, rich text. For example, 2 comments, a null likeFeeds and 1
     * gift give [comment, comment, gift]: every comment comes before every gift, whenever each was
     * sent.
     */
    public static LiveParnerQLiveDataBundle fromProtoMessage(LiveStreamMessages.SCFeedPush push) {
        LiveParnerQLiveDataBundle bundle = new LiveParnerQLiveDataBundle();
        bundle.mLikeCount = push.likeCount;
        bundle.mWatchingCount = push.watchingCount;
        bundle.mDisplayWatchingCount = push.displayWatchingCount;
        List<QLiveMessageWrapper> feeds = bundle.mLiveStreamFeeds;
        // Every block guards against a null array so that a push lacking that kind just skips it.
        if (push.commentFeeds != null) {
            for (LiveStreamMessages.CommentFeed c : push.commentFeeds) {
                feeds.add(QLiveMessageWrapper.fromProtoComment(c));
            }
        }
        if (push.likeFeeds != null) {
            for (LiveStreamMessages.LikeFeed c : push.likeFeeds) {
                feeds.add(QLiveMessageWrapper.fromProtoLike(c));
            }
        }
        if (push.giftFeeds != null) {
            for (LiveStreamMessages.GiftFeed c : push.giftFeeds) {
                feeds.add(QLiveMessageWrapper.fromProtoGift(c));
            }
        }
        if (push.drawingGiftFeeds != null) {
            for (LiveStreamMessages.DrawingGiftFeed c : push.drawingGiftFeeds) {
                feeds.add(QLiveMessageWrapper.fromDrawingGift(c));
            }
        }
        if (push.comboCommentFeeds != null) {
            for (LiveStreamMessages.ComboCommentFeed c : push.comboCommentFeeds) {
                feeds.add(QLiveMessageWrapper.fromProtoComboComment(c));
            }
        }
        if (push.systemNoticeFeeds != null) {
            for (LiveStreamMessages.SystemNoticeFeed c : push.systemNoticeFeeds) {
                feeds.add(QLiveMessageWrapper.fromProtoNotice(c));
            }
        }
        if (push.grabRedPackFeeds != null) {
            for (LiveStreamMessages.GrabRedPackFeed c : push.grabRedPackFeeds) {
                feeds.add(QLiveMessageWrapper.fromProtoGrabRedPack(c));
            }
        }
        if (push.shareFeeds != null) {
            for (LiveStreamMessages.ShareFeed c : push.shareFeeds) {
                feeds.add(QLiveMessageWrapper.fromProtoShare(c));
            }
        }
        if (push.enterRoomFeeds != null) {
            for (LiveStreamMessages.EnterRoomFeed c : push.enterRoomFeeds) {
                feeds.add(QLiveMessageWrapper.fromProtoEnterRoom(c));
            }
        }
        if (push.followAuthorFeeds != null) {
            for (LiveStreamMessages.FollowAuthorFeed c : push.followAuthorFeeds) {
                feeds.add(QLiveMessageWrapper.fromProtoFollowAuthorFeed(c));
            }
        }
        if (push.watchingFeeds != null) {
            for (LiveStreamMessages.WatchingFeed c : push.watchingFeeds) {
                feeds.add(QLiveMessageWrapper.fromProtoWatching(c));
            }
        }
        if (push.richTextFeeds != null) {
            for (LiveStreamRichTextFeed.RichTextFeed c : push.richTextFeeds) {
                feeds.add(QLiveMessageWrapper.fromProtoRichText(c));
            }
        }
        return bundle;
    }

    /**
     * Not a copy: adding or removing entries here changes the bundle itself.
     */
    public List<QLiveMessageWrapper> getLiveStreamFeeds() {
        return mLiveStreamFeeds;
    }

    public long getLikeCount() {
        return mLikeCount;
    }

    public long getWatchingCount() {
        return mWatchingCount;
    }

    public String getDisplayWatchingCount() {
        return mDisplayWatchingCount;
    }
}
