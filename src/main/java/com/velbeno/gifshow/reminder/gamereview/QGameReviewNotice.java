/*
 * Model for one game review notification parsed from JSON, covering like, comment and reply
 * notices as well as notices that combine several senders. afterDeserialize builds all display
 * text once into the attached NoticeContentBuilder. containType lets the page list drop
 * unsupported types. delete removes the notice on the server with a group-range call for combined
 * notices and an id call for the rest.
 */
package com.velbeno.gifshow.reminder.gamereview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;

import com.google.gson.annotations.SerializedName;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.utils.DefaultObservable;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.gifshow.util.TimeFormatter;
import com.velbeno.gifshow.util.emoji.EmojiUtils;
import com.velbeno.gifshow.widget.TextDrawableSpan;
import com.velbeno.utility.gson.AfterDeserializeCallback;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class QGameReviewNotice extends DefaultObservable<QGameReviewNotice> implements AfterDeserializeCallback, Serializable {

    /**
     * The allowed mType values, filled once in the static block and checked by containType.
     */
    private static final Set<Integer> NOTICE_TYPES = new HashSet<>();

    /**
     * Values of mType; afterDeserialize compares against the literals 1, 2 and 3 directly.
     */
    public static final int TYPE_LIKE = 1;
    public static final int TYPE_COMMENT = 2;
    public static final int TYPE_REPLY = 3;
    @SerializedName("commentContent")
    public String mCommentContent;
    @SerializedName("commentId")
    public String mCommentId;

    @SerializedName("groupId")
    public String mGroupId;
    /**
     * When true, mFromUsers, mCombineCount and the first and last notify times describe the group,
     * and mFromUser is not read; when false, mFromUser and mNotifyId are used.
     */
    @SerializedName("isCombined")
    public boolean mIsCombined;
    @SerializedName("notifyId")
    public String mNotifyId;
    @SerializedName("repliedCommentId")
    public String mRepliedCommentId;
    @SerializedName("repliedContent")
    public String mRepliedContent;
    @SerializedName("timestamp")
    public long mTimestamp;
    @SerializedName("type")
    public int mType;

    @SerializedName("combineCount")
    public int mCombineCount;
    @SerializedName("combineNotifyId")
    public String mCombineNotifyId;

    @SerializedName("firstNotifyTime")
    public long mFirstNotifyTime;
    @SerializedName("fromUser")
    public QUser mFromUser;
    @SerializedName("fromUsers")
    public QUser[] mFromUsers;
    @SerializedName("isUnread")
    public boolean mIsUnread;
    @SerializedName("lastNotifyTime")
    public long mLastNotifyTime;
    @SerializedName("review")
    public QGameReview mGameReview;
    /**
     * Not parsed from JSON; GameReviewListFragment assigns it after a load, and it stays null on
     * items that get no section title.
     */
    public String mSectionTitle;
    /**
     * Set by delete after the server call returns; transient, so serialization leaves it out.
     */
    public transient boolean mRemoved;
    /**
     * Created together with the notice and transient, so serialization leaves it out; it refers
     * back to this notice through its notice field.
     */
    public final transient NoticeContentBuilder mContentBuilder = new NoticeContentBuilder(this);

    static {
        NOTICE_TYPES.clear();
        NOTICE_TYPES.addAll(Arrays.asList(new Integer[]{TYPE_COMMENT, TYPE_LIKE, TYPE_REPLY}));
    }

    /**
     * mType is boxed for the lookup; any value other than 1, 2 or 3 gives false.
     */
    public boolean containType() {
        return NOTICE_TYPES.contains(this.mType);
    }

    @SuppressLint({"CheckResult"})
    public void delete() {
        // Combined notices are deleted by group id, type and the range from first to last notify
        // time; single notices by mNotifyId. blockingFirst blocks the calling thread until the
        // first response; if the request fails the error is thrown here and mRemoved stays false.
        if (this.mIsCombined) {
            GameLiveServices.liveService().deleteNotify(this.mGroupId, this.mType, this.mLastNotifyTime, this.mFirstNotifyTime).blockingFirst();
        } else {
            GameLiveServices.liveService().deleteNotifyById(this.mNotifyId).blockingFirst();
        }
        this.mRemoved = true;
    }

    /**
     * Runs after JSON parsing and fills the builder's text fields from this notice. Fields that do
     * not apply to the notice's type keep their empty defaults.
     */
    @Override
    public void afterDeserialize() {
        NoticeContentBuilder noticeContentBuilder = this.mContentBuilder;
        // The builder's notice is this same object.
        QGameReviewNotice qGameReviewNotice = noticeContentBuilder.notice;
        Context appContext = GifshowApplication.getAppContext();
        // Stored so spans from createLinkSpan are drawn in the link color.
        noticeContentBuilder.textColor = appContext.getResources().getColor(R.color.link_text_color);
        SpannableString spannableString = new SpannableString(TimeFormatter.formatTime(appContext, qGameReviewNotice.mTimestamp));
        // The duration text style covers the whole time string.
        spannableString.setSpan(new TextAppearanceSpan(appContext, R.style.Theme_DurationText), 0, spannableString.length(), 33);
        noticeContentBuilder.timeText = spannableString;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Combined notices list every sender name with a comma character between them and none
        // after the last, followed by a space and the like sentence that carries the count.
        if (qGameReviewNotice.mIsCombined) {
            // mFromUsers must be non-null whenever mIsCombined is true, or this loop throws.
            for (int i = 0; i < qGameReviewNotice.mFromUsers.length; i++) {
                noticeContentBuilder.appendUserName(spannableStringBuilder, qGameReviewNotice.mFromUsers[i]);
                if (i != qGameReviewNotice.mFromUsers.length - 1) {
                    spannableStringBuilder.append("\uff0c");
                }
            }
            // The count text, for example mCombineCount 5 formatted into
            // game_review_notice_combine_count.
            CharSequence string = appContext.getString(R.string.game_review_notice_combine_count, new Object[]{String.valueOf(qGameReviewNotice.mCombineCount)});
            SpannableStringBuilder append = spannableStringBuilder.append(" ");
            ClickableSpan span = noticeContentBuilder.createLinkSpan("combineCount");
            String string2 = appContext.getString(R.string.game_review_notice_like, new Object[]{string});
            // Finds %1$s in the unformatted string so the clickable span covers exactly the
            // inserted count. Example: placeholder at index 3 and count text 4 characters long
            // gives a span from 3 to 7. This lines up only when nothing before the placeholder
            // changes length during formatting; if the placeholder is not found, no span is set.
            int indexOf = appContext.getString(R.string.game_review_notice_like).indexOf("%1$s");
            SpannableString spannableString2 = new SpannableString(string2);
            if (indexOf >= 0) {
                spannableString2.setSpan(span, indexOf, string.length() + indexOf, 33);
            }
            append.append(spannableString2);
        } else {
            // Single notices get one name; likes add a space and the like-you phrase, while
            // comments and replies get only the name here.
            noticeContentBuilder.appendUserName(spannableStringBuilder, qGameReviewNotice.mFromUser);
            if (qGameReviewNotice.mType == 1) {
                spannableStringBuilder.append(" ").append(appContext.getString(R.string.game_review_notice_like_you));
            }
        }
        noticeContentBuilder.fromUsersText = spannableStringBuilder;
        // Comment notices with non-empty content get their comment text with emoji replaced.
        if (qGameReviewNotice.mType == 2 && !TextUtils.isEmpty(qGameReviewNotice.mCommentContent)) {
            CharSequence replaceEmoji = EmojiUtils.replaceEmoji((CharSequence) qGameReviewNotice.mCommentContent);
            noticeContentBuilder.commentText = new SpannableStringBuilder(replaceEmoji);
        }
        // Reply notices need non-empty mRepliedContent. commentText then comes from
        // mCommentContent, and repliedText is "@" plus the send_by_me string, ": " and the replied
        // content.
        if (qGameReviewNotice.mType == 3 && !TextUtils.isEmpty(qGameReviewNotice.mRepliedContent)) {
            CharSequence replaceEmoji2 = EmojiUtils.replaceEmoji((CharSequence) qGameReviewNotice.mCommentContent);
            noticeContentBuilder.commentText = new SpannableStringBuilder(replaceEmoji2);
            replaceEmoji2 = EmojiUtils.replaceEmoji((CharSequence) qGameReviewNotice.mRepliedContent);
            SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder("@" + appContext.getString(R.string.send_by_me));
            spannableStringBuilder2.append(": ").append(replaceEmoji2);
            noticeContentBuilder.repliedText = spannableStringBuilder2;
        }
        // Built only when a review with non-empty mContent exists, though the text shown comes
        // from mShowPieces, not mContent.
        if (qGameReviewNotice.mGameReview != null && !TextUtils.isEmpty(qGameReviewNotice.mGameReview.mContent)) {
            SpannableStringBuilder spannableStringBuilder3 = new SpannableStringBuilder();
            Context appContext2 = GifshowApplication.getAppContext();
            // The icon span is created once per builder and reused.
            if (noticeContentBuilder.gameIconSpan == null) {
                noticeContentBuilder.gameIconSpan = new TextDrawableSpan(appContext2.getResources().getDrawable(R.drawable.game_icon), "");
            }
            int length = spannableStringBuilder3.length();
            // placeholder character replaced by the game icon span
            spannableStringBuilder3.append("p");
            spannableStringBuilder3.setSpan(noticeContentBuilder.gameIconSpan, length, length + 1, 33);
            spannableStringBuilder3.append(" ");
            // Without game info the name is empty, so the gameName span covers no characters.
            CharSequence charSequence = qGameReviewNotice.mGameReview.mQGameInfo != null ? qGameReviewNotice.mGameReview.mQGameInfo.mGameName : "";
            int length2 = spannableStringBuilder3.length();
            spannableStringBuilder3.append(charSequence);
            // Clicks on the game name go to gameNameClickListener through createLinkSpan.
            spannableStringBuilder3.setSpan(noticeContentBuilder.createLinkSpan("gameName"), length2, spannableStringBuilder3.length(), 33);
            spannableStringBuilder3.append(" ");
            // Final layout: icon, space, game name, space, then the flattened show pieces with
            // emoji replaced.
            spannableStringBuilder3.append(EmojiUtils.replaceEmoji(NoticeContentBuilder.buildShowPiecesText(qGameReviewNotice.mGameReview)));
            noticeContentBuilder.gameReviewText = spannableStringBuilder3;
        }
    }
}
