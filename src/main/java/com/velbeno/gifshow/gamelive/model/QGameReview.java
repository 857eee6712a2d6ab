/*
 * A game review read from JSON by Gson and passed on with Parceler or Java serialization, with
 * like and comment counters that can change and be synced to other copies. equals and hashCode use
 * only mReviewId, which getBizId also returns, so two instances with the same id count as the same
 * review. afterDeserialize builds two transient views of the HTML content: text with qualifying
 * image tags removed, and a list of pieces from HtmlImageUtils. Counters are stored as strings and
 * only change when they parse as longs. A like change ends with fireSync, and sync copies the
 * status and two counts from another instance.
 */
package com.velbeno.gifshow.gamelive.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.smile.gifmaker.mvps.utils.model.DefaultObservableAndSyncable;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.gamelive.HtmlImageUtils;
import com.velbeno.utility.gson.AfterDeserializeCallback;

import java.io.Serializable;
import java.util.List;
import java.util.regex.Matcher;

import org.parceler.Parcel;

@Parcel
public class QGameReview extends DefaultObservableAndSyncable<QGameReview> implements Positionable, AfterDeserializeCallback, Serializable {

    private static final long serialVersionUID = 806080406748951573L;

    /**
     * Values kept in mLikeStatus; setLikeStatus acts only on LIKE_UP and LIKE_DOWN, so asking for
     * LIKE_NONE leaves the status unchanged but still calls fireSync.
     */
    public static final int LIKE_NONE = 0;

    public static final int LIKE_UP = 1;

    public static final int LIKE_DOWN = 2;

    @SerializedName("user")
    public QUser mPublishUser;

    @SerializedName("reviewId")
    public String mReviewId;

    @SerializedName("createTime")
    public long mCreateTime;

    @SerializedName("score")
    public int mScore;

    @SerializedName("caption")
    public String mTitle;

    @SerializedName("content")
    public String mContent;

    @SerializedName("likeStatus")
    public int mLikeStatus;

    /**
     * The count fields hold display strings; the methods below parse them with Long.parseLong and
     * leave a value that doesn't parse as it is.
     */
    @SerializedName("summaryLikeCount")
    public String mDisplayUpCount;

    @SerializedName("commentCount")
    public String mDisplayCommentCount;

    @SerializedName("shareCount")
    public String mDisplayShareCount;

    @SerializedName("viewCount")
    public String mViewCount;

    @SerializedName("gameInfo")
    public QGameInfo mQGameInfo;

    @SerializedName("picList")
    public List<QGameUrl> mPicList;

    /**
     * Filled by afterDeserialize and never written by Java serialization or by the parcel wrapper,
     * so it must be rebuilt after either.
     */
    public transient String mContentFilterPicText;

    public transient List<Object> mShowPieces;

    public transient boolean mContentExpand;

    private transient int mPosition;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        QGameReview that = (QGameReview) o;

        // Two reviews with null ids are equal, and hashCode gives 0 for both, so the pair stays
        // consistent.
        return mReviewId != null ? mReviewId.equals(that.mReviewId) : that.mReviewId == null;
    }

    @Override
    public int hashCode() {
        return mReviewId != null ? mReviewId.hashCode() : 0;
    }

    /**
     * Copies mContent into mContentFilterPicText piece by piece, dropping each image tag whose src
     * is non-empty once quotes are removed, plus one newline straight after it. If the tag pattern
     * matches a whole tag with a non-empty src, then "a" + tag + "\nb" becomes "ab". The piece
     * list is built from the untouched content and mPicList.
     */
    @Override
    public void afterDeserialize() {
        String text = mContent;
        if (TextUtils.isEmpty(text)) {
            mContentFilterPicText = "";
        } else {
            Matcher matcher = HtmlImageUtils.getImgTagPattern().matcher(text);
            StringBuilder result = new StringBuilder();
            int start = 0;
            while (matcher.find()) {
                String group = matcher.group(1);
                Matcher matcher1 = HtmlImageUtils.getSrcPattern().matcher(group);
                // A tag with a missing or blank src is skipped without moving start, so it stays
                // in the text and is copied later with its surroundings.
                if (!matcher1.find() || TextUtils.isEmpty(matcher1.group(1).replace("\"", ""))) {
                    continue;
                }
                if (start < matcher.start()) {
                    result.append(text, start, matcher.start());
                }
                // Copying resumes past the removed tag and a single newline right after it.
                start = matcher.end();
                if (start < text.length() && text.charAt(start) == '\n') {
                    start++;
                }
            }
            // Copies what follows the last removed tag; when no tag was removed this is the whole
            // content.
            if (start < text.length()) {
                result.append(text, start, text.length());
            }
            mContentFilterPicText = result.toString();
        }

        // Trimming runs after both branches, so the field is never null once this method returns.
        mContentFilterPicText = mContentFilterPicText.trim();
        mShowPieces = HtmlImageUtils.parseRichText(mContent, mPicList);
    }

    public int getLikeStatus() {
        return mLikeStatus;
    }

    /**
     * Does nothing when the status already equals likeStatus; with changeCount false the status
     * changes but mDisplayUpCount keeps its value.
     */
    public void setLikeStatus(int likeStatus, boolean changeCount) {
        if (likeStatus != mLikeStatus) {
            if (likeStatus == LIKE_UP) {
                setHasLikeUp(changeCount);
            } else if (likeStatus == LIKE_DOWN) {
                setHasLikeDown(changeCount);
            }
            fireSync();
        }
    }

    private void setHasLikeUp(boolean changeCount) {
        try {
            // Status is set before the count is parsed, so a null or non-numeric count still
            // changes the status.
            int previousStatus = mLikeStatus;
            mLikeStatus = LIKE_UP;
            long mDisplayUpCountLong = Long.parseLong(mDisplayUpCount);

            // The count rises by 2 when leaving a down vote with a positive count, otherwise by 1,
            // and a negative count is treated as 0: "5" after LIKE_DOWN gives "7", "0" after
            // LIKE_DOWN gives "1", "-3" from LIKE_NONE gives "1".
            int minus = previousStatus == LIKE_DOWN && mDisplayUpCountLong > 0 ? 2 : 1;
            if (changeCount) {
                mDisplayUpCount = String.valueOf(minus + Math.max(0, Long.parseLong(mDisplayUpCount)));
            }
        } catch (Exception e) {
            //do nothing
        }
    }

    private void setHasLikeDown(boolean changeCount) {
        try {
            // Leaving an up vote takes 2 off, any other earlier status takes 1, and the result
            // never drops below 0: "5" after LIKE_UP gives "3", "1" from LIKE_NONE gives "0". The
            // status is set before the count is parsed, so it changes even when the count doesn't
            // parse.
            int minus = mLikeStatus == LIKE_UP ? 2 : 1;
            mLikeStatus = LIKE_DOWN;
            if (changeCount) {
                mDisplayUpCount = String.valueOf(Math.max(0, Long.parseLong(mDisplayUpCount) - minus));
            }
        } catch (Exception e) {
            //do nothing
        }
    }

    /**
     * A null or non-numeric count is left as it is; "9" becomes "10".
     */
    public void increaseComment() {
        try {
            long mDisplayCommentCountLong = Long.parseLong(mDisplayCommentCount);
            mDisplayCommentCount = String.valueOf(mDisplayCommentCountLong + 1);
        } catch (NumberFormatException e) {
            //do nothing
        }
    }

    /**
     * A negative count comes back as "0", for example "-2" gives "0"; a string that doesn't parse
     * is returned unchanged.
     */
    public String getDisplayUpCount() {
        String tmp = mDisplayUpCount;
        try {
            tmp = String.valueOf(Math.max(0, Long.parseLong(mDisplayUpCount)));
        } catch (NumberFormatException ignored) {
            //do nothing
        }
        return tmp;
    }

    /**
     * A null or non-numeric count gives false, so true only comes from a parsed value of 0 or
     * below.
     */
    public boolean isUpCountZeroOrNegative() {
        try {
            long count = Long.parseLong(mDisplayUpCount);
            return count <= 0;
        } catch (NumberFormatException ignored) {
            //do nothing
        }
        return false;
    }

    @Override
    public void setPosition(int position) {
        mPosition = position;
    }

    @Override
    public int getPosition() {
        return mPosition;
    }

    /**
     * Copies only the three fields a like or comment changes; the id, content and the rest stay as
     * they are.
     */
    @Override
    public void sync(@NonNull QGameReview gameReview) {
        mLikeStatus = gameReview.mLikeStatus;
        mDisplayUpCount = gameReview.mDisplayUpCount;
        mDisplayCommentCount = gameReview.mDisplayCommentCount;
    }

    @Override
    public String getBizId() {
        return mReviewId;
    }

}
