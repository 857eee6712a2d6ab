/*
 * Checks how QLiveDataBundle.fromProtoMessage turns a hand-built SCFeedPush into the bundle's
 * counts and its list of typed QLiveMessage objects. The first test sends the push through its
 * byte form and then reads back each message's type, user and fields. It also checks that the list
 * keeps one entry per feed, in the order comment, like, gift, notice. The second test passes the
 * push object directly and checks a drawing gift's canvas, points and derived gift id.
 */
package com.velbeno.plugin.live.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;

import org.junit.Test;

import java.util.List;

public class QLiveDataBundleTest {

    /**
     * Fills only the id and name; every other UserInfo field keeps its nano default. The numeric
     * id comes back as a string, so id 7 is read as mId "7".
     */
    private static LiveStreamMessages.UserInfo user(long id, String name) {
        LiveStreamMessages.UserInfo user = new LiveStreamMessages.UserInfo();
        user.userId = id;
        user.userName = name;
        return user;
    }

    /** A feed push sent over the wire becomes typed messages with their users and counts. */
    @Test
    public void feedPushBecomesCommentLikeAndGiftMessages() throws Exception {
        LiveStreamMessages.SCFeedPush push = new LiveStreamMessages.SCFeedPush();
        // The numeric count and the display string are set separately, and the bundle returns each
        // one exactly as it was given.
        push.likeCount = 120;
        push.displayLikeCount = "120";

        LiveStreamMessages.CommentFeed comment = new LiveStreamMessages.CommentFeed();
        comment.id = "c1";
        comment.content = "hello";
        comment.user = user(7, "ann");
        comment.time = 1000;
        // Assistant type 2 must end up in two places: on the message's user and in the message's
        // own mLiveAssistantType.
        comment.liveAssistantType = 2;
        push.commentFeeds = new LiveStreamMessages.CommentFeed[] {comment};

        LiveStreamMessages.LikeFeed like = new LiveStreamMessages.LikeFeed();
        like.id = "l1";
        like.user = user(8, "bob");
        push.likeFeeds = new LiveStreamMessages.LikeFeed[] {like};

        LiveStreamMessages.GiftFeed gift = new LiveStreamMessages.GiftFeed();
        gift.id = "g1";
        gift.user = user(9, "cat");
        gift.giftId = 42;
        // batchSize is read back as mCount and comboCount as mComboCount, so 3 and 5 land in
        // fields with different names.
        gift.batchSize = 3;
        gift.comboCount = 5;
        gift.mergeKey = "k";
        gift.magicFaceId = 11;
        push.giftFeeds = new LiveStreamMessages.GiftFeed[] {gift};

        // No user is set on this notice, so its user field stays unset after the round trip.
        LiveStreamMessages.SystemNoticeFeed notice = new LiveStreamMessages.SystemNoticeFeed();
        notice.id = "n1";
        notice.content = "welcome";
        push.systemNoticeFeeds = new LiveStreamMessages.SystemNoticeFeed[] {notice};

        // Through the wire format, as the long connection delivers it.
        QLiveDataBundle bundle = QLiveDataBundle.fromProtoMessage(
                LiveStreamMessages.SCFeedPush.parseFrom(com.google.protobuf.nano.MessageNano.toByteArray(push)));

        assertEquals(120, bundle.getLikeCount());
        assertEquals("120", bundle.getDisplayLikeCount());
        List<QLiveMessage> feeds = bundle.getLiveStreamFeeds();
        // The four single-element arrays give four messages: index 0 is the comment, 1 the like, 2
        // the gift and 3 the notice.
        assertEquals(4, feeds.size());

        assertTrue(feeds.get(0) instanceof CommentMessage);
        assertEquals("hello", feeds.get(0).getContent());
        assertEquals("7", feeds.get(0).getUser().mId);
        assertEquals(2, feeds.get(0).getUser().getAssistantType());
        assertEquals(2, feeds.get(0).mLiveAssistantType);

        assertTrue(feeds.get(1) instanceof LikeMessage);
        assertEquals("bob", feeds.get(1).getUser().mName);

        assertTrue(feeds.get(2) instanceof GiftMessage);
        // cast() returns the message as a GiftMessage, so its gift fields can be read without an
        // explicit cast at the call.
        GiftMessage giftMessage = feeds.get(2).cast();
        assertEquals(42, giftMessage.mGiftId);
        assertEquals(3, giftMessage.mCount);
        assertEquals(5, giftMessage.mComboCount);
        assertEquals("k", giftMessage.mMergeKey);
        assertEquals(11, giftMessage.mMagicFaceId);

        // A notice with no user keeps a null user instead of failing the whole push.
        assertTrue(feeds.get(3) instanceof SystemNoticeMessage);
        assertEquals("welcome", feeds.get(3).getContent());
        assertNull(feeds.get(3).getUser());

        // Callers filter the list in place.
        feeds.remove(1);
        // Removing the like drops the count from 4 to 3 when the list is fetched again, which
        // shows that getLiveStreamFeeds hands out the bundle's own list.
        assertEquals(3, bundle.getLiveStreamFeeds().size());
    }

    /** A drawing gift carries its canvas and points; the last point names the gift shown. */
    @Test
    public void drawingGiftKeepsItsPoints() {
        // Unlike the first test, this push skips the byte round trip and goes to fromProtoMessage
        // as an object.
        LiveStreamMessages.SCFeedPush push = new LiveStreamMessages.SCFeedPush();
        LiveStreamMessages.DrawingGiftFeed drawing = new LiveStreamMessages.DrawingGiftFeed();
        drawing.id = "d1";
        drawing.user = user(1, "dan");
        drawing.width = 300;
        drawing.height = 200;
        // Point a sets only giftId 5, while b sets giftId 6 and left 10. With the points [5, 6],
        // the gift shown is taken from b, giving 6.
        LiveStreamMessages.DrawingGiftPoint a = new LiveStreamMessages.DrawingGiftPoint();
        a.giftId = 5;
        LiveStreamMessages.DrawingGiftPoint b = new LiveStreamMessages.DrawingGiftPoint();
        b.giftId = 6;
        b.left = 10;
        drawing.points = new LiveStreamMessages.DrawingGiftPoint[] {a, b};
        push.drawingGiftFeeds = new LiveStreamMessages.DrawingGiftFeed[] {drawing};

        GiftMessage gift = QLiveDataBundle.fromProtoMessage(push).getLiveStreamFeeds().get(0).cast();

        assertTrue(gift.mIsDrawingGift);
        assertEquals(6, gift.mGiftId);
        // The merge key is the feed id with a fixed prefix: id "d1" gives "drawing_message_d1".
        assertEquals("drawing_message_d1", gift.mMergeKey);
        assertEquals(300, gift.mDrawingGift.mWidth);
        assertEquals(2, gift.mDrawingGift.mPoints.size());
        // The int left of 10 is read back as the float 10f, so a zero delta checks it exactly.
        assertEquals(10f, gift.mDrawingGift.mPoints.get(1).mLeft, 0f);
    }
}
