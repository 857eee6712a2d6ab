/*
 * Wraps one feed item and exposes it as flat getters and setters. Each value is looked up in the
 * part of mEntity that holds it (FeedCommonModel, VideoImageModel, VideoModel, ImageModel,
 * ExtParams and others), and a missing feed or part yields a default such as null, 0, false, an
 * empty list or, for isPublic, true. Setters write into those same parts, so a change shows
 * through every holder of that feed. The remaining fields are this wrapper's own list state
 * (positions, direction, source, free-traffic flags, a linked live photo), and QPhoto$$Parcelable
 * carries them across in a fixed order. Equality and hash depend only on the feed, while delete
 * and changePrivacy call the API service and block until it answers.
 */
package com.velbeno.gifshow.entity;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.feed.BaseFeed;
import com.velbeno.gifshow.entity.feed.ExtParams;
import com.velbeno.gifshow.entity.feed.FeedCommonModel;
import com.velbeno.gifshow.entity.feed.GameReviewFeed;
import com.velbeno.gifshow.entity.feed.ImageFeed;
import com.velbeno.gifshow.entity.feed.ImageModel;
import com.velbeno.gifshow.entity.feed.KaraokeModel;
import com.velbeno.gifshow.entity.feed.LiveStreamFeed;
import com.velbeno.gifshow.entity.feed.LiveStreamModel;
import com.velbeno.gifshow.entity.feed.PaidQuestionModel;
import com.velbeno.gifshow.entity.feed.VideoFeed;
import com.velbeno.gifshow.entity.feed.VideoImageModel;
import com.velbeno.gifshow.entity.feed.VideoModel;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.gifshow.image.PhotoImageContext;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.model.Music;

import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.retrofit.model.ActionResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

/**
 * A photo as the lists and the detail page pass it around: one feed item (video, image, live
 * stream or game review) in mEntity, plus where the photo stands in the list it came from.
 * Everything about the photo itself is read from the feed's parts.
 */
@Parcel
public class QPhoto implements Serializable {
    private static final long serialVersionUID = 4394213813485218447L;

    /** Distance units for the location line of a feed (0 kilometres, 1 miles). */
    public static int sUnitsType;

    /**
     * Every part lookup goes through this feed; when it is null, each getter gives its default and
     * no part setter leaves anything stored.
     */
    public BaseFeed mEntity;

    /**
     * These fields are package-private so that QPhoto$$Parcelable, in the same package, can read
     * and write them directly; a new field here must be added to its write and its read at the
     * same position in both.
     */
    int mPosition;
    int mCurrentPosition;
    int mDirection;
    boolean mShowed;
    boolean mCoverPrefetched;
    String mSearchUssid;
    String mSource;
    String mNetworkType;
    /**
     * Together with mFreeTraffic this decides isNeedRetryFreeTraffic: expected true with free
     * false gives true, and any other pair gives false.
     */
    boolean mExpectFreeTraffic;
    boolean mFreeTraffic;
    /**
     * A second photo linked to this one; it is parcelled through the same identity map as this
     * photo, so a link back to this photo is sent as a key.
     */
    QPhoto mLiveInfo;

    /**
     * Leaves mEntity null; the parcel read builds the photo this way and sets the feed afterwards.
     */
    public QPhoto() {
    }

    public QPhoto(BaseFeed feed) {
        this.mEntity = feed;
    }

    public BaseFeed getEntity() {
        return this.mEntity;
    }

    /**
     * Asks the feed for its part of the given class; the result is null when there is no feed, and
     * every caller below copes with a null part.
     */
    private <T> T part(Class<T> klass) {
        return this.mEntity == null ? null : this.mEntity.get(klass);
    }

    private FeedCommonModel common() {
        // A missing part yields a fresh empty model that is not attached to the feed, so getters
        // get its defaults instead of throwing, and a value set through it is not kept.
        FeedCommonModel model = part(FeedCommonModel.class);
        return model != null ? model : new FeedCommonModel();
    }

    private VideoImageModel videoImage() {
        return part(VideoImageModel.class);
    }

    private ExtParams ext() {
        return part(ExtParams.class);
    }

    private ImageModel imageModel() {
        return part(ImageModel.class);
    }

    private VideoModel videoModel() {
        return part(VideoModel.class);
    }

    /**
     * The kind of feed, as PhotoType.toInt(); 0 for a feed that is none of the three.
     */
    public int getType() {
        // The checks run in this order and the first match wins, so the order matters only for a
        // feed that is an instance of more than one of these classes.
        if (this.mEntity instanceof LiveStreamFeed) {
            return PhotoType.LIVESTREAM.toInt();
        }
        if (this.mEntity instanceof ImageFeed) {
            return PhotoType.IMAGE.toInt();
        }
        if (this.mEntity instanceof VideoFeed) {
            return PhotoType.VIDEO.toInt();
        }
        return 0;
    }

    public boolean isLiveStream() {
        return this.mEntity instanceof LiveStreamFeed;
    }

    public boolean isImageType() {
        return this.mEntity instanceof ImageFeed;
    }

    public boolean isVideoType() {
        return this.mEntity instanceof VideoFeed;
    }

    public String getPhotoId() {
        return common().mId;
    }

    /**
     * The id as a number, 0 when it is not one.
     */
    public long getPhotoLId() {
        try {
            // Long.parseLong throws NumberFormatException for a null, empty or non-numeric id, so
            // "123" gives 123 while null or "abc" gives 0; an id beyond the long range also gives
            // 0.
            return Long.parseLong(getPhotoId());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The author is the feed's QUser part; when there is none, getUserId and getUserName are null
     * too.
     */
    public QUser getUser() {
        return part(QUser.class);
    }

    public void setUser(QUser user) {
        if (this.mEntity != null) {
            // With no feed the user is dropped without notice.
            this.mEntity.getAccessors().setByType(QUser.class, user);
        }
    }

    public String getUserId() {
        QUser user = getUser();
        return user == null ? null : user.getId();
    }

    public String getUserName() {
        QUser user = getUser();
        return user == null ? null : user.getName();
    }

    /**
     * The photo belongs to the user who is logged in.
     */
    public boolean isMine() {
        QCurrentUser me = QCurrentUser.me();
        String userId = getUserId();
        // A null user id, or a current user that is missing or logged out, never counts as mine;
        // otherwise the two ids must match exactly.
        return me != null && me.isLogined() && userId != null && userId.equals(me.getId());
    }

    public String getLiveStreamId() {
        LiveStreamModel model = part(LiveStreamModel.class);
        // A non-empty id on the live stream model wins; otherwise only a LiveStreamFeed falls back
        // to its common id. For example, an empty model id on a live feed whose common id is "42"
        // gives "42", and on any other feed it gives null.
        if (model != null && model.mLiveStreamId != null && model.mLiveStreamId.length() > 0) {
            return model.mLiveStreamId;
        }
        return isLiveStream() ? common().mId : null;
    }

    public void setLiveStreamId(String liveStreamId) {
        LiveStreamModel model = part(LiveStreamModel.class);
        if (model != null) {
            model.mLiveStreamId = liveStreamId;
        }
        // For a live feed the common id is written too, so getLiveStreamId returns the new id even
        // when the model is missing.
        if (isLiveStream()) {
            common().mId = liveStreamId;
        }
    }

    public QLivePlayConfig getLivePlayConfig() {
        return part(QLivePlayConfig.class);
    }

    public QPhoto getLiveInfo() {
        return this.mLiveInfo;
    }

    public void setLiveInfo(QPhoto liveInfo) {
        this.mLiveInfo = liveInfo;
    }

    /**
     * The author is live now, so the photo's page may lead into the live room.
     */
    public boolean useLive() {
        VideoImageModel model = videoImage();
        return model != null && model.mUseLive;
    }

    public QGameReview getGameReview() {
        // Only a GameReviewFeed carries a review; any other feed, or no feed, gives null.
        return this.mEntity instanceof GameReviewFeed ? ((GameReviewFeed) this.mEntity).mGameReview : null;
    }

    public VideoImageModel getVICommonModel() {
        return videoImage();
    }

    public String getExpTag() {
        return common().mExpTag;
    }

    public void setExpTag(String expTag) {
        // Lost when the feed has no FeedCommonModel, because common() then returns a detached
        // model.
        common().mExpTag = expTag;
    }

    public String getListLoadSequenceID() {
        return common().mListLoadSequenceID;
    }

    public long getListLoadSequenceIDLong() {
        try {
            // Same fallback as getPhotoLId: a missing or non-numeric sequence id gives 0.
            return Long.parseLong(getListLoadSequenceID());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setListLoadSequenceID(String llsid) {
        common().mListLoadSequenceID = llsid;
    }

    public String getCaption() {
        return common().mCaption;
    }

    public long created() {
        return common().mCreated;
    }

    public long getCreated() {
        return common().mCreated;
    }

    public String getRecoReason() {
        return common().mRecoReason;
    }

    public String getShareParam() {
        return common().mShareParam;
    }

    public String getForwardStatsParams() {
        return common().mForwardStatsParams;
    }

    public String getFansTopSupportStyle() {
        FeedCommonModel.FansTopDisplayStyle style = common().mFansTopDisplayStyle;
        // Null when the feed has no fans-top display style.
        return style == null ? null : style.mSupportStyle;
    }

    public PhotoImageContext getImageCallerContext() {
        return common().mImageCallerContext;
    }

    public String getCoverUrl() {
        return common().mCoverUrl;
    }

    public void setCoverUrl(String url) {
        common().mCoverUrl = url;
    }

    public CDNUrl[] getCoverUrls() {
        return common().mCoverUrls;
    }

    public void setCoverUrls(CDNUrl[] urls) {
        common().mCoverUrls = urls;
    }

    public String getCoverThumbnailUrl() {
        return common().mCoverThumbnailUrl;
    }

    public void setCoverThumbnailUrl(String url) {
        common().mCoverThumbnailUrl = url;
    }

    public CDNUrl[] getCoverThumbnailUrls() {
        return common().mCoverThumbnailUrls;
    }

    public void setCoverThumbnailUrls(CDNUrl[] urls) {
        common().mCoverThumbnailUrls = urls;
    }

    public CDNUrl[] getOverrideCoverThumbnailUrls() {
        return common().mOverrideCoverThumbnailUrls;
    }

    public void setOverrideCoverThumbnailUrls(CDNUrl[] urls) {
        common().mOverrideCoverThumbnailUrls = urls;
    }

    public CDNUrl[] getAdCoverThumbnailUrls() {
        return common().mAdCoverThumbnailUrls;
    }

    public CDNUrl[] getFFCoverThumbnailUrls() {
        return common().mFFCoverThumbnailUrls;
    }

    public String getFFCoverThumbnailUrl() {
        CDNUrl[] urls = getFFCoverThumbnailUrls();
        // Only the first FF cover url is used; a null or empty array gives null.
        return urls != null && urls.length > 0 ? urls[0].getUrl() : null;
    }

    public CDNUrl[] getHeadFrame() {
        return common().mHeadFrame;
    }

    public boolean isCoverPrefetched() {
        return this.mCoverPrefetched;
    }

    public void setCoverPrefetched(boolean prefetched) {
        this.mCoverPrefetched = prefetched;
    }

    public String getVideoUrl() {
        VideoModel model = videoModel();
        return model == null ? null : model.mVideoUrl;
    }

    public void setVideoUrl(String url) {
        VideoModel model = videoModel();
        // With no video part the url is dropped, and the other part setters below behave the same
        // way.
        if (model != null) {
            model.mVideoUrl = url;
        }
    }

    public CDNUrl[] getVideoUrls() {
        VideoModel model = videoModel();
        return model == null ? null : model.mVideoUrls;
    }

    public void setVideoUrls(CDNUrl[] urls) {
        VideoModel model = videoModel();
        if (model != null) {
            model.mVideoUrls = urls;
        }
    }

    /**
     * Never null: a photo without H265 urls gives an empty array.
     */
    public CDNUrl[] getH265VideoUrls() {
        CDNUrl[] urls = getH265VideoUrlsNullable();
        return urls == null ? new CDNUrl[0] : urls;
    }

    public CDNUrl[] getH265VideoUrlsNullable() {
        VideoModel model = videoModel();
        return model == null ? null : model.mH265VideoUrls;
    }

    public void setH265VideoUrls(CDNUrl[] urls) {
        VideoModel model = videoModel();
        if (model != null) {
            model.mH265VideoUrls = urls;
        }
    }

    public CDNUrl[] getSdVideoUrl() {
        VideoModel model = videoModel();
        return model == null ? null : model.mSdVideoUrls;
    }

    public boolean isLongVideo() {
        VideoImageModel model = videoImage();
        return model != null && model.mLongVideo;
    }

    public int getWidth() {
        ExtParams ext = ext();
        // Width and height are 0 without ExtParams, and the aspect ratios below treat 0 as
        // unknown.
        return ext == null ? 0 : ext.mWidth;
    }

    public int getHeight() {
        ExtParams ext = ext();
        return ext == null ? 0 : ext.mHeight;
    }

    /**
     * The placeholder colour: the feed's "color" as hex (with or without '#'), grey when missing
     * or unreadable.
     */
    public int getColor() {
        ExtParams ext = ext();
        String color = ext == null ? null : ext.mColor;
        if (color != null && color.length() > 0) {
            try {
                // The hex digits are parsed as a long and ORed with an opaque alpha, so "#FF0000"
                // gives 0xFFFF0000 and an 8-digit "80FF0000" also ends up fully opaque; a value
                // too large for a long, or one with a non-hex character, throws and falls back.
                return (int) (0xFF000000L | Long.parseLong(color.startsWith("#") ? color.substring(1) : color, 16));
            } catch (NumberFormatException e) {
                // falls back to grey
            }
        }
        return 0xFFE0E0E0;
    }

    /**
     * Width over height of the media, 1 when either is unknown.
     */
    public float getDetailRealAspectRatio() {
        int width = getWidth();
        int height = getHeight();
        // For example, 1080 by 1920 gives 0.5625, while a width or height of 0 or less, as when
        // ExtParams is missing, gives 1.
        return width <= 0 || height <= 0 ? 1.0f : ((float) width) / height;
    }

    /**
     * Width over height as the detail page shows it: media taller than 3:4 is shown at 3:4.
     */
    public float getDetailDisplayAspectRatio() {
        // For example, a real ratio of 0.5625 is shown as 0.75, while 1.78 for wide media is kept.
        return Math.max(getDetailRealAspectRatio(), 0.75f);
    }

    /**
     * Width over height of the cover; ad covers are cut to the media's size.
     */
    public float getCoverAspectRatioPrioritizeAdCover() {
        return getDetailRealAspectRatio();
    }

    public int getDirection() {
        return this.mDirection;
    }

    public void setDirection(int direction) {
        this.mDirection = direction;
    }

    public int getPosition() {
        return this.mPosition;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    public int getCurrentPosition() {
        return this.mCurrentPosition;
    }

    public void setCurrentPosition(int position) {
        this.mCurrentPosition = position;
    }

    public boolean isShowed() {
        return this.mShowed;
    }

    public void setShowed(boolean showed) {
        this.mShowed = showed;
    }

    public String getSearchUssid() {
        return this.mSearchUssid;
    }

    public void setSearchUssid(String ussid) {
        this.mSearchUssid = ussid;
    }

    public void setSource(String source) {
        this.mSource = source;
    }

    /**
     * The page the photo was opened from, with the list source when there is one, for the login
     * and share logs.
     */
    public String getFullSource() {
        String page = "ks://photo/" + getUserId() + "/" + getPhotoId();
        // A null or empty source adds no trailing slash.
        return this.mSource == null || this.mSource.length() == 0 ? page : page + "/" + this.mSource;
    }

    public String getNetworkType() {
        return this.mNetworkType;
    }

    public void setNetworkType(String networkType) {
        this.mNetworkType = networkType;
    }

    public boolean expectFreeTraffic() {
        return this.mExpectFreeTraffic;
    }

    public void setExpectFreeTraffic(boolean expect) {
        this.mExpectFreeTraffic = expect;
    }

    public void setFreeTraffic(boolean freeTraffic) {
        this.mFreeTraffic = freeTraffic;
    }

    /**
     * Free traffic was expected but the urls were not free: asking again may get free ones.
     */
    public boolean isNeedRetryFreeTraffic() {
        return this.mExpectFreeTraffic && !this.mFreeTraffic;
    }

    public boolean isLiked() {
        VideoImageModel model = videoImage();
        // Whether the photo is liked is decided by VideoImageModel's own isLiked; without that
        // part nothing counts as liked.
        return model != null && model.isLiked();
    }

    public int numberOfLike() {
        VideoImageModel model = videoImage();
        return model == null ? 0 : model.mLikeCount;
    }

    public int numberOfComments() {
        VideoImageModel model = videoImage();
        return model == null ? 0 : model.mCommentCount;
    }

    public void setNumberOfComments(int count) {
        VideoImageModel model = videoImage();
        // With no VideoImageModel the new count is not stored, and numberOfComments keeps
        // returning 0.
        if (model != null) {
            model.mCommentCount = count;
        }
    }

    public int numberOfReview() {
        VideoImageModel model = videoImage();
        // Without a VideoImageModel the view count comes from the common model instead.
        return model == null ? common().mViewCount : model.mViewCount;
    }

    public boolean isPublic() {
        VideoImageModel model = videoImage();
        // Without a VideoImageModel the photo counts as public, unlike the other flags here, which
        // default to false.
        return model == null || model.isPublic();
    }

    public boolean isPending() {
        VideoImageModel model = videoImage();
        return model != null && model.isPending();
    }

    public void setIsPending(boolean pending) {
        VideoImageModel model = videoImage();
        if (model != null) {
            model.mPending = pending;
        }
    }

    public boolean isInappropriate() {
        VideoImageModel model = videoImage();
        return model != null && model.mInappropriate;
    }

    public boolean isTagTop() {
        VideoImageModel model = videoImage();
        return model != null && model.mTagTop;
    }

    public boolean isTopPhoto() {
        VideoImageModel model = videoImage();
        return model != null && model.mTop;
    }

    public boolean isAllowComment() {
        VideoImageModel model = videoImage();
        return model != null && model.mAllowComment;
    }

    public boolean isRewardEnabled() {
        VideoImageModel model = videoImage();
        return model != null && model.mRewardEnabled;
    }

    public String getDisclaimerMessage() {
        VideoImageModel model = videoImage();
        return model == null ? null : model.mDisclaimerMessage;
    }

    public String getMessageGroupId() {
        VideoImageModel model = videoImage();
        return model == null ? null : model.mMessageGroupId;
    }

    public long getSnapShowDeadline() {
        VideoImageModel model = videoImage();
        return model == null ? 0 : model.mSnapShowDeadline;
    }

    public SameFrameInfo getSameFrameInfo() {
        VideoImageModel model = videoImage();
        return model == null ? null : model.mSameFrameInfo;
    }

    public Music getMusic() {
        VideoImageModel model = videoImage();
        return model == null ? null : model.mMusic;
    }

    public void setMusic(Music music) {
        VideoImageModel model = videoImage();
        if (model != null) {
            model.mMusic = music;
        }
    }

    public Music getSoundTrack() {
        VideoImageModel model = videoImage();
        return model == null ? null : model.mSoundTrack;
    }

    public boolean isEnablePaidQuestion() {
        PaidQuestionModel model = part(PaidQuestionModel.class);
        // True only when the feed has a PaidQuestionModel whose mEnablePainedQuestion is set.
        return model != null && model.mEnablePainedQuestion;
    }

    public KaraokeModel.KaraokeInfo getKaraokeInfo() {
        // Only VideoFeed and ImageFeed carry a karaoke model; a live stream or any other feed
        // gives null.
        KaraokeModel model = this.mEntity instanceof VideoFeed ? ((VideoFeed) this.mEntity).mKaraokeModel
                : this.mEntity instanceof ImageFeed ? ((ImageFeed) this.mEntity).mKaraokeModel : null;
        // When the model's info is null, isKtv and isKtvSong are false.
        return model == null ? null : model.getKaraokeInfo();
    }

    /**
     * A karaoke recording: a video that carries a song to sing along.
     */
    public boolean isKtv() {
        return getKaraokeInfo() != null;
    }

    /**
     * A karaoke song shown as a still picture with music.
     */
    public boolean isKtvSong() {
        return isKtv() && getSinglePicture() != null;
    }

    public CDNUrl[] getKtvMusicCdn() {
        KaraokeModel.KaraokeInfo info = getKaraokeInfo();
        return info == null ? null : info.getKtvMusicCdn();
    }

    public ImageModel.AtlasInfo getAtlasInfo() {
        ImageModel model = imageModel();
        return model == null ? null : model.mAtlasInfo;
    }

    public ImageModel.AtlasInfo getSinglePicture() {
        ImageModel model = imageModel();
        return model == null ? null : model.mSinglePicture;
    }

    public boolean isAtlasPhotos() {
        ImageModel model = imageModel();
        return model != null && model.isAtlasPhotos();
    }

    public boolean isLongPhotos() {
        ImageModel model = imageModel();
        return model != null && model.isLongPhotos();
    }

    public boolean isSinglePhoto() {
        // Being a single photo means only having a single picture, so a karaoke song (isKtvSong)
        // is also a single photo.
        return getSinglePicture() != null;
    }

    public List<String> getAtlasList() {
        ImageModel model = imageModel();
        // Gives a new empty list when there is no image part, so callers may iterate without a
        // null check.
        return model == null ? new ArrayList<>() : model.getAtlasList();
    }

    public ImageModel.AtlasCoverSize[] getAtlasSizes() {
        ImageModel model = imageModel();
        return model == null ? null : model.getAtlasSizes();
    }

    public ImageModel.AtlasCoverSize getAtlasSize(int index) {
        ImageModel.AtlasCoverSize[] sizes = getAtlasSizes();
        // Out-of-range indexes give null rather than throwing: with three sizes, index 3 or -1
        // gives null.
        return sizes == null || index < 0 || index >= sizes.length ? null : sizes[index];
    }

    public List<CDNUrl> getAtlasPhotosCdn(int index) {
        ImageModel model = imageModel();
        return model == null ? new ArrayList<>() : model.getAtlasPhotosCdn(index);
    }

    public CDNUrl[] getAtlasMusicCdn() {
        ImageModel model = imageModel();
        return model == null ? null : model.getAtlasMusicCdn();
    }

    public float getAtlasMusicVolume() {
        ImageModel.AtlasInfo info = getAtlasInfo();
        // A missing atlas gives full volume, 1.0, the same default the single-picture volume uses.
        return info == null ? 1.0f : info.mVolume;
    }

    public CDNUrl[] getSinglePictureMusicCdn() {
        ImageModel model = imageModel();
        return model == null ? null : model.getSinglePictureMusicCdn();
    }

    public float getSinglePictureMusicVolume() {
        ImageModel.AtlasInfo info = getSinglePicture();
        return info == null ? 1.0f : info.mVolume;
    }

    /**
     * A comment the current user is about to send: status "sending" until the server answers.
     */
    public QComment newComment(String text, String replyToUserId, String replyToCommentId, QCurrentUser user) {
        QComment comment = new QComment();
        comment.mId = "local_" + System.currentTimeMillis();
        comment.mPhotoId = getPhotoId();
        comment.mPhotoUserId = getUserId();
        comment.mComment = text;
        comment.mReplyToUserId = replyToUserId;
        comment.mReplyToCommentId = replyToCommentId;
        comment.mCreated = System.currentTimeMillis();
        // The returned comment keeps STATUS_SENDING; this method only builds the comment and sends
        // nothing.
        comment.mStatus = QComment.STATUS_SENDING;
        comment.mUser = user;
        return comment;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof QPhoto)) {
            return false;
        }
        // Two wrappers are equal when their feeds are equal by the feed's own equals, whatever
        // their position, source or flags, and two wrappers without a feed are equal.
        BaseFeed other = ((QPhoto) o).mEntity;
        return this.mEntity == null ? other == null : this.mEntity.equals(other);
    }

    @Override
    public int hashCode() {
        // Hashes the feed alone so that it agrees with equals.
        return this.mEntity == null ? 0 : this.mEntity.hashCode();
    }

    /** Deletes the photo on the server; blocks until it answers, so call it off the main thread. */
    public void delete() {
        // Blocks the calling thread until the first response arrives; an error from the call
        // reaches the caller as an exception from blockingFirst.
        GifshowApplication.getApiService().deletePhoto(getUserId(), getPhotoId())
                .map(new ResponseMapper<ActionResponse>())
                .blockingFirst();
    }

    /**
     * Makes the photo public (op "pub") or private (op "priv") on the server, then sets its status
     * (0 is public). Blocks until the server answers, so call it off the main thread.
     */
    public void changePrivacy(boolean isPublic) {
        GifshowApplication.getApiService().changePrivacy(getUserId(), getPhotoId(), isPublic ? "pub" : "priv")
                .map(new ResponseMapper<ActionResponse>())
                .blockingFirst();
        // The local status changes only after the server call returns, and not at all if it
        // throws; without a VideoImageModel nothing local changes.
        VideoImageModel model = videoImage();
        if (model != null) {
            model.mPhotoStatus = isPublic ? 0 : 1;
        }
    }
}
