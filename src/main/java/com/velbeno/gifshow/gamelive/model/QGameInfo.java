/*
 * Holds one game's details as parsed from JSON by Gson, whose SerializedName keys and alternates
 * fill the public fields. After parsing, afterDeserialize normalises the raw values. It merges the
 * video and screenshot lists into mPlayResources and tags each entry with its type, rewrites the
 * score text, clears a "0" game id, turns newlines in the description into HTML breaks and drops
 * the cached card colour. The display helpers read these normalised fields, so on an object that
 * never went through afterDeserialize, mPlayResources may still be the empty list set at
 * construction. Equality and hashing depend on the game id alone.
 */
package com.velbeno.gifshow.gamelive.model;

import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.gson.AfterDeserializeCallback;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class QGameInfo implements Positionable, AfterDeserializeCallback, Serializable {
    /**
     * Fallback colour used by getCardColor when mCardColor is empty or cannot be parsed.
     */
    public static final String DEFAULT_CARD_COLOR = "#17181a";

    private static final long serialVersionUID = 481969219345059095L;

    /**
     * updatePlayResrouces assigns only VIDEO or PICTURE to the entries it collects.
     */
    public enum ResourceType {
        UNKNOWN,
        PICTURE,
        VIDEO
    }

    @SerializedName("categoryId")
    public String mCategoryId;

    @SerializedName("gameId")
    public String mGameId;

    @SerializedName("gameIcon")
    public List<CDNUrl> mGameIcons;

    @SerializedName(value = "gameDescription", alternate = "description")
    public String mGameDescription;

    @SerializedName(value = "name", alternate = {"appName", "gameName"})
    public String mGameName;

    @SerializedName("nameAbbr")
    public String mNameAbbr;

    /**
     * Raw score string. afterDeserialize rewrites it into display form, so after parsing it may be
     * null.
     */
    @SerializedName("score")
    public String mRateText;

    @SerializedName("shortDescription")
    public String mShortDescription;

    @SerializedName("packageName")
    public String mPackageName;

    @SerializedName("packageSize")
    public long mPackageSize;

    // 软件版本更新时间
    @SerializedName("updateTime")
    public long mUpdateTime;

    // 软件版本
    @SerializedName("version")
    public String mVersion;

    // 游戏下载量
    @SerializedName("downloadCount")
    public String mDownloadCount;
    // 开发商
    @SerializedName("developer")
    public String developer;

    // 发布方
    @SerializedName("publisher")
    public String publisher;

    // 下载包
    @SerializedName("downloadUrl")
    public String mDownloadUrl;

    // 游戏的分类
    @SerializedName("categoryAbbr")
    public String mCategoryAbbr;

    @SerializedName("categoryName")
    public String mCategoryName;

    // 游戏直播间数量
    @SerializedName("roomCount")
    public String mRoomCount;

    @SerializedName("followCount")
    public String mFollowCount;

    @SerializedName(value = "watchingCount", alternate = "liveWatchingCount")
    public String mWatchingCount;

    @SerializedName("reviewCount")
    public String mReviewCount;

    @SerializedName("type")
    public int mType;

    // 游戏封面
    @SerializedName("coverUrl")
    public String mCoverUrl;

    // 游戏icon
    @SerializedName("iconUrl")
    public String mIconUrl;

    @SerializedName("releaseNote")
    public String mReleaseNote;

    // 卡片背景色
    @SerializedName("cardColor")
    public String mCardColor;

    // 标签
    @SerializedName("tags")
    public List<String> mTags;

    // 游戏截图
    @SerializedName("screenshotUrls")
    public List<QGameUrl> mScreenShotUrl;

    // 游戏播放视频
    @SerializedName("videoUrls")
    public List<QGameUrl> mVideoUrls;

    // 游戏视频和截图
    public List<QGameUrl> mPlayResources = new ArrayList<>();

    // build in android only
    public Integer mComputeCardColor;
    // 标记是否使用了默认的色值
    public boolean mHasUseDefaultCardColor;

    // language of game
    @SerializedName("language")
    public String mLanguage;

    @SerializedName("devNotice")
    public String mDevNotice;

    @SerializedName("allowDownload")
    public boolean mAllowDownload;

    @SerializedName("exp_tag")
    public String mExpTag;

    @SerializedName("llsid")
    public String mListLoadSequenceID;

    @SerializedName("enterLiveFeedPage")
    public boolean mEnterLiveFeedPage;

    public int mTotalCount;

    @SerializedName("followed")
    @SuppressWarnings("WeakerAccess")
    public boolean mFollowed;

    public boolean mShowed;

    @SerializedName("source_channel")
    public String mSourceChannel;

    @Override
    public void afterDeserialize() {
        // Rebuilds mPlayResources from the freshly parsed video and screenshot lists, discarding
        // whatever the field held before.
        updatePlayResrouces();
        adjustedScoreText();
        adjustedGameId();
        adjustedGameDescription();
        // 给每一个直接 from 反序列化对象 更新一下
        mComputeCardColor = null;
        // Together with the cleared cache, this leaves both colour fields as if getCardColor had
        // never run, so the next call recomputes them from mCardColor.
        mHasUseDefaultCardColor = false;
    }

    @SuppressWarnings("EqualsHashCode")
    @Override
    public int hashCode() {
        // Hashes only mGameId, which keeps it consistent with equals; a null id hashes to 0.
        return mGameId == null ? 0 : mGameId.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Two infos whose ids are both null count as equal, since TextUtils.equals treats two
        // nulls as equal. adjustedGameId turns an id of "0" into null, so such games fall into
        // that group too.
        if (!(obj instanceof QGameInfo)) {
            return false;
        }
        return TextUtils.equals(((QGameInfo) obj).mGameId, mGameId);
    }

    /**
     * Returns the colour as an ARGB int, computed once and cached in mComputeCardColor until
     * afterDeserialize clears the cache.
     */
    @SuppressWarnings("ConstantConditions")
    public int getCardColor() {
        if (mComputeCardColor != null) {
            return mComputeCardColor;
        }
        // Reset before parsing so that the flag reflects only this computation.
        mHasUseDefaultCardColor = false;
        int color = 0;
        boolean useDefaultColor = false;
        try {
            if (!TextUtils.isEmpty(mCardColor)) {
                // A bare hex value gets the leading # that Color.parseColor needs, and the
                // prefixed form is written back into mCardColor; e.g. "ff0000" becomes "#ff0000".
                if (!mCardColor.contains("#")) {
                    mCardColor = "#" + mCardColor;
                }
                color = Color.parseColor(mCardColor);
            } else {
                useDefaultColor = true;
            }
        } catch (Exception e) {
            // A string that parseColor rejects, such as "#12", throws here and falls back to the
            // default colour.
            useDefaultColor = true;
        }
        if (useDefaultColor) {
            // Records that the fallback was used; hasUseDefaultCardColor reports this until the
            // next recomputation.
            mHasUseDefaultCardColor = true;
            mComputeCardColor = Color.parseColor(DEFAULT_CARD_COLOR);
        } else {
            mComputeCardColor = color;
        }
        return mComputeCardColor;
    }

    public boolean hasUseDefaultCardColor() {
        return mHasUseDefaultCardColor;
    }

    private void adjustedGameDescription() {
        if (!TextUtils.isEmpty(mGameDescription)) {
            mGameDescription = mGameDescription.replace("\n", "<br />");
        }
    }

    /**
     * A game id of "0" is treated as no id at all.
     */
    private void adjustedGameId() {
        if ("0".equals(mGameId)) {
            mGameId = null;
        }
    }

    /**
     * Normalises the score for display: "10" or "10.0" becomes "10", "8" becomes "8.0", and an
     * empty string or "0" becomes null. Text that is not a number, such as "n/a", is kept
     * unchanged, because the parse exception skips every reassignment.
     */
    private void adjustedScoreText() {
        String scoreText = mRateText;
        try {
            float mScore = TextUtils.isEmpty(mRateText) ? 0.0f : Float.parseFloat(mRateText);
            if (mScore == 10.0f) {
                scoreText = "10";
            } else if (mScore == 0.0f) {
                scoreText = null;
            } else {
                // Keeps one decimal place with DecimalFormat's default half-even rounding; e.g.
                // 7.25 gives "7.2".
                scoreText = new DecimalFormat("0.0").format(mScore);
            }
        } catch (NumberFormatException ignore) {
        }
        mRateText = scoreText;
    }

    /**
     * Videos come first, then screenshots. These are the same QGameUrl objects held in mVideoUrls
     * and mScreenShotUrl, so setting mType also changes the entries of those lists.
     */
    private void updatePlayResrouces() {
        mPlayResources = new ArrayList<>();

        if (!CollectionUtils.isEmpty(mVideoUrls)) {
            for (QGameUrl url : mVideoUrls) {
                url.mType = ResourceType.VIDEO;
                mPlayResources.add(url);
            }
        }

        if (!CollectionUtils.isEmpty(mScreenShotUrl)) {
            for (QGameUrl url : mScreenShotUrl) {
                url.mType = ResourceType.PICTURE;
                mPlayResources.add(url);
            }
        }

        // When both lists are absent, the cover image becomes a single PICTURE entry whose only
        // CDNUrl holds mCoverUrl. This keeps mPlayResources non-empty for getCoverDisplayUrls and
        // getCoverUrlForBlurMask.
        if (CollectionUtils.isEmpty(mPlayResources)) {
            QGameUrl detailCoverUrl = new QGameUrl();
            detailCoverUrl.mCDNUrls = new CDNUrl[1];
            detailCoverUrl.mCDNUrls[0] = new CDNUrl();

            detailCoverUrl.mCDNUrls[0].mUrl = mCoverUrl;
            detailCoverUrl.mType = ResourceType.PICTURE;
            mPlayResources.add(detailCoverUrl);
        }
    }

    // 显示封面用：第一个可用资源为视频或横图时只取它，否则最多取三张图片
    public List<QGameUrl> getCoverDisplayUrls() {
        List<QGameUrl> displayUrls = new ArrayList<>();
        // A null list is replaced by an empty one, so the result is then empty.
        if (mPlayResources == null) {
            mPlayResources = new ArrayList<>();
        }
        // E.g. [portrait picture, video, landscape picture, portrait picture] yields the three
        // pictures. The first is added by the PICTURE check below because it is not landscape, the
        // video is skipped once the result is non-empty, and the loop stops at three. An entry of
        // another type at the head is skipped and leaves the result empty, so the next entry is
        // judged as the first.
        for (QGameUrl url : mPlayResources) {
            if (displayUrls.isEmpty()) {
                if (url.mType == ResourceType.VIDEO) {
                    displayUrls.add(url);
                    break;
                } else if (url.mType == ResourceType.PICTURE && url.mWidth > url.mHeight) {
                    displayUrls.add(url);
                    break;
                }
            }
            if (url.mType == ResourceType.PICTURE) {
                displayUrls.add(url);
            }
            if (displayUrls.size() == 3) {
                break;
            }
        }
        return displayUrls;
    }

    // 用来当背景图的url列表
    public CDNUrl[] getCoverUrlForBlurMask() {
        // Needs at least one display item, or get(0) throws. After afterDeserialize,
        // mPlayResources holds at least one entry and only VIDEO or PICTURE entries, and
        // getCoverDisplayUrls always keeps the first such entry.
        QGameUrl qGameUrl = getCoverDisplayUrls().get(0);
        // A video supplies its cover image list, while a picture supplies its own image URLs.
        return qGameUrl.mType == ResourceType.VIDEO ? qGameUrl.mCoverUrls : qGameUrl.mCDNUrls;
    }

    /**
     * Counts are kept as strings: "12" becomes "13", and "-4" is first clamped to 0 and becomes
     * "1". A null or non-numeric value makes parseLong throw, and the count is left as it was.
     */
    public void increaseReviewCount() {
        try {
            long count = Long.parseLong(mReviewCount);
            count = Math.max(count, 0);
            mReviewCount = String.valueOf(count + 1);
        } catch (NumberFormatException e) {
            // ignored, just for the parse error
        }
    }

    /**
     * Never goes below zero: "5" becomes "4" and "0" stays "0". Unparseable text is left
     * unchanged.
     */
    public void decreaseReviewCount() {
        try {
            long count = Long.parseLong(mReviewCount);
            count = Math.max(0, count - 1);
            mReviewCount = String.valueOf(count);
        } catch (NumberFormatException e) {
            // ignored, just for the parse error
        }
    }

    /**
     * Builds a new list. mIconUrl, when set, comes first as a CDNUrl with an empty CDN name,
     * followed by every entry of mGameIcons; the fields themselves are not changed.
     */
    public List<CDNUrl> getCombinedGameIconUrls() {
        List<CDNUrl> urls = new ArrayList<>();
        if (!TextUtils.isEmpty(mIconUrl)) {
            CDNUrl cdnUrl = new CDNUrl();
            cdnUrl.mCdn = "";
            cdnUrl.mUrl = mIconUrl;
            urls.add(cdnUrl);
        }
        if (!CollectionUtils.isEmpty(mGameIcons)) {
            urls.addAll(mGameIcons);
        }
        return urls;
    }

    public String getReviewCount() {
        return mReviewCount;
    }

    /**
     * transient keeps the position out of Java serialization, and the parcel writer does not copy
     * it either, so a restored object starts at 0.
     */
    private transient int mPosition;

    @Override
    public void setPosition(int position) {
        mPosition = position;
    }

    @Override
    public int getPosition() {
        return mPosition;
    }
}
