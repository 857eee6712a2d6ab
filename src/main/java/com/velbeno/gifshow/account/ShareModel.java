/*
 * Carries what a share needs on any platform: the subject (photo, user, course, tag, music,
 * location, files) and the wording (title, subtitle, url, cover). Setters return this, so a model
 * is built by chaining. The fill methods compute the wording for one SharePlatform by passing
 * local defaults through ShareWording, which substitutes server-supplied text once share info has
 * loaded. The model is Serializable, so any non-null field must itself be serializable when the
 * model is written.
 */
package com.velbeno.gifshow.account;

import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QLiveCourse;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.TagDetailItem;
import com.velbeno.gifshow.entity.feed.FeedCommonModel;
import com.velbeno.gifshow.entity.feed.LiveStreamFeed;
import com.velbeno.gifshow.entity.feed.LiveStreamModel;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.model.MusicType;
import com.velbeno.gifshow.model.response.LocationResponse;
import com.velbeno.gifshow.util.AppSettings;
import com.velbeno.utility.ChannelCodeUtils;
import com.velbeno.utility.StringUtils;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class ShareModel implements Serializable {
    private static final long serialVersionUID = -160538958004089713L;
    public File mCoverFile;
    public QLiveCourse mCourse;
    public List<String> mFilterSharePlatforms;
    public String mLiveStreamId;
    public LocationResponse.Location mLocation;
    public String mMagicFaceId;
    public String mMagicFaceName;
    public String mMusicId;
    public String mMusicName;
    public MusicType mMusicType;
    public QPhoto mPhoto;
    public boolean mRich;
    public File mShareFile;
    public CDNUrl[] mTagCoverUrl;
    public TagDetailItem mTagDetailItem;
    public String mTagName;
    public String mTitle;
    /**
     * Fixed at construction. fetchShareInfo and the default titles choose their branch from it.
     */
    public final ShareType mShareType;
    public int mSource;
    public String mCoverUrl;
    public String mShareUrl;
    public String mSubTitle;
    public String mUserName;
    public QUser mUser;

    public ShareModel(ShareType shareType) {
        this.mShareType = shareType;
    }

    /**
     * Each setter stores the value as given, without checks, and returns this for chaining.
     */
    public ShareModel setSource(int source) {
        this.mSource = source;
        return this;
    }

    public ShareModel setPhoto(QPhoto photo) {
        this.mPhoto = photo;
        return this;
    }

    public ShareModel setUser(QUser user) {
        this.mUser = user;
        return this;
    }

    public ShareModel setCourse(QLiveCourse course) {
        this.mCourse = course;
        return this;
    }

    public ShareModel setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    public ShareModel setSubTitle(String subTitle) {
        this.mSubTitle = subTitle;
        return this;
    }

    public ShareModel setShareUrl(String shareUrl) {
        this.mShareUrl = shareUrl;
        return this;
    }

    public ShareModel setTagCoverUrl(CDNUrl[] cdnUrls) {
        this.mTagCoverUrl = cdnUrls;
        return this;
    }

    public ShareModel setCoverUrl(String coverUrl) {
        this.mCoverUrl = coverUrl;
        return this;
    }

    public ShareModel setUserName(String userName) {
        this.mUserName = userName;
        return this;
    }

    public ShareModel setLiveStreamId(String liveStreamId) {
        this.mLiveStreamId = liveStreamId;
        return this;
    }

    public ShareModel setShareFile(File file) {
        this.mShareFile = file;
        return this;
    }

    public ShareModel setCoverFile(File file) {
        this.mCoverFile = file;
        return this;
    }

    public ShareModel setTagName(String tagName) {
        this.mTagName = tagName;
        return this;
    }

    public ShareModel setTagDetailItem(TagDetailItem tagDetailItem) {
        this.mTagDetailItem = tagDetailItem;
        return this;
    }

    public ShareModel setRich(boolean rich) {
        this.mRich = rich;
        return this;
    }

    public ShareModel setMagicFaceId(String id) {
        this.mMagicFaceId = id;
        return this;
    }

    public ShareModel setMagicFaceName(String name) {
        this.mMagicFaceName = name;
        return this;
    }

    public ShareModel setMusicId(String id) {
        this.mMusicId = id;
        return this;
    }

    public ShareModel setMusicName(String name) {
        this.mMusicName = name;
        return this;
    }

    public ShareModel setMusicType(MusicType type) {
        this.mMusicType = type;
        return this;
    }

    public ShareModel setLocation(LocationResponse.Location location) {
        this.mLocation = location;
        return this;
    }

    public ShareModel setFilterSharePlatforms(List<String> filterSharePlatforms) {
        this.mFilterSharePlatforms = filterSharePlatforms;
        return this;
    }

    /**
     * Order matters here. setTitle runs before the subtitle argument is built, so formatSubTitle
     * reads the already resolved title from mTitle. The default url is built from the current user
     * id and the platform's cc.
     */
    public ShareModel fillPushLiveWording(SharePlatform platform) {
        return setTitle(ShareWording.resolveTitle(platform, ShareWording.getDefaultTitle(ShareType.LIVE_PUSH, true, GifshowApplication.currentUser.getName())))
                .setSubTitle(ShareWording.resolveSubTitle(platform, ShareWording.formatSubTitle(this.mTitle)))
                .setShareUrl(ShareWording.resolveShareUrl(platform, ShareGridBuilder.buildShareUrl(GifshowApplication.currentUser.getId(), platform.getShareCC(), null)));
    }

    /**
     * Requires mPhoto. The default title depends on whether the photo belongs to the current user,
     * and shareUrl is replaced by any server url for this platform.
     */
    public ShareModel fillPhotoWording(SharePlatform platform, String shareUrl) {
        return setTitle(ShareWording.resolveTitle(platform, ShareWording.getDefaultTitle(this.mShareType, ShareWording.isCurrentUser(this.mPhoto.getUserId()), this.mPhoto.getUserName())))
                .setSubTitle(ShareWording.resolveSubTitle(platform, ShareWording.formatSubTitle(this.mPhoto.getCaption()))).setShareUrl(ShareWording.resolveShareUrl(platform, shareUrl));
    }

    /**
     * Requires mUser. The profile text becomes the subtitle.
     */
    public ShareModel fillProfileWording(SharePlatform platform) {
        ShareModel result = setTitle(ShareWording.resolveTitle(platform, ShareWording.getDefaultTitle(ShareType.PROFILE, ShareWording.isCurrentUser(this.mUser.getId()), this.mUser.getName())))
                .setSubTitle(ShareWording.resolveSubTitle(platform, ShareWording.formatSubTitle(this.mUser.getText())));
        String userId = this.mUser.getId();
        StringBuilder stringBuilder = new StringBuilder();
        // A per-platform setting wins; when it is empty, the stored profile share url becomes the
        // base.
        String profileShareUrl = AppSettings.getProfileShareUrl(platform.getShareUrlKey());
        if (StringUtils.isEmpty(profileShareUrl)) {
            profileShareUrl = AppPreferences.getProfileShareUrl();
        }
        // The user id is appended with no separator, so the base URL must supply any trailing
        // slash. The added query reads like fid=<current user id>&cc=<channel code or
        // empty>&timestamp=<ms now>, so every call yields a different URL. A server URL for the
        // platform replaces the whole result.
        return result.setShareUrl(ShareWording.resolveShareUrl(platform, StringUtils.appendQuery(stringBuilder.append(profileShareUrl).append(userId).toString(), String.format("fid=%s&cc=%s&timestamp=%s", GifshowApplication.currentUser.getId(), StringUtils.emptyIfNull(platform.getShareCC()), System.currentTimeMillis()))));
    }

    /**
     * Acts only when a live stream id is set. It wraps the id in a live feed owned by the current
     * user, with mCoverUrl as both cover and thumbnail, and stores that as mPhoto so photo-based
     * code can read the stream. Otherwise the model is left unchanged.
     */
    public ShareModel fillPushLivePhoto() {
        if (!StringUtils.isEmpty(this.mLiveStreamId)) {
            LiveStreamFeed livePhoto = new LiveStreamFeed();
            livePhoto.mUser = GifshowApplication.currentUser;
            livePhoto.mLiveStreamModel = new LiveStreamModel();
            livePhoto.mLiveStreamModel.mLiveStreamId = this.mLiveStreamId;
            livePhoto.mCommonModel = new FeedCommonModel();
            livePhoto.mCommonModel.mCoverUrl = this.mCoverUrl;
            livePhoto.mCommonModel.mCoverThumbnailUrl = this.mCoverUrl;
            setPhoto(new QPhoto(livePhoto));
        }
        return this;
    }

    /**
     * Adds this platform's cc to mShareUrl unless the url already carries a non-empty cc.
     */
    public ShareModel fillShareUrlCC(SharePlatform platform) {
        setShareUrl(ShareWording.appendCcParam(this.mShareUrl, platform));
        return this;
    }

    /**
     * getDefaultTitle only words PHOTO, PROFILE, LIVE_PLAY and LIVE_PUSH, and fetchShareInfo
     * requests server info for the same four.
     */
    public enum ShareType {
        PHOTO,
        PROFILE,
        LIVE_PLAY,
        LIVE_PUSH,
        QR_CODE,
        PAGE,
        LOCAL_FILE
    }
}
