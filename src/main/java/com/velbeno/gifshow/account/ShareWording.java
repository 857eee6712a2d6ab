/*
 * Caches the server's share info for the current share and uses it to override locally built
 * titles, subtitles and urls per platform. fetchShareInfo picks a request by share type, clears
 * the loaded flag and bumps a generation counter, so only the newest response reaches
 * shareInfoConsumer. Until a response with a platform map arrives, every resolve method returns
 * its default. reset drops the cache. All of this state is static and volatile, and shared by
 * every caller.
 */
package com.velbeno.gifshow.account;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.model.response.ShareInfoResponse;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.ChannelCodeUtils;
import com.velbeno.utility.StringUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

public final class ShareWording {
    /**
     * Becomes true only after a response with a non-null map is stored. While it is false,
     * getShareInfoOrNull hides whatever shareInfo holds.
     */
    private static volatile boolean shareInfoLoaded;
    private static volatile ShareInfoResponse shareInfo;
    /**
     * Incremented on each fetch. A callback applies its response only if no later fetch has
     * started since.
     */
    private static volatile int fetchGeneration;

    /**
     * Stores every response but marks it loaded only when it has a platform map. That is what lets
     * getPlatformInfo index the map without a null check.
     */
    public static final Consumer<ShareInfoResponse> shareInfoConsumer = response -> {
        ShareWording.shareInfo = response;
        if (response.mShareInfoMap != null) {
            ShareWording.shareInfoLoaded = true;
        }
    };

    private static String getString2(int resId, String arg0) {
        return GifshowApplication.getAppContext().getString(resId, arg0);
    }

    private static ShareInfoResponse.PlatformInfo getPlatformInfo(@NonNull SharePlatform sharePlatform) {
        ShareInfoResponse.PlatformInfo platformInfo;
        ShareInfoResponse response = getShareInfoOrNull();
        if (response == null) {
            platformInfo = null;
        } else {
            // Looked up by getNewPlatformName(). A platform missing from the map yields null, so
            // the caller's default is used.
            platformInfo = response.mShareInfoMap.get(sharePlatform.getNewPlatformName());
        }
        return platformInfo;
    }

    public static boolean isCurrentUser(String id) {
        return GifshowApplication.currentUser.getId().equals(id);
    }

    public static String resolveCopyLinkUrl(String defaultUrl) {
        if (!shareInfoLoaded || shareInfo.mShareInfoMap == null) {
            return defaultUrl;
        }
        // Uses the fixed "copylink" entry. An empty url there also falls back to defaultUrl.
        ShareInfoResponse.PlatformInfo platformInfo = shareInfo.mShareInfoMap.get("copylink");
        if (platformInfo == null || StringUtils.isEmpty(platformInfo.mShareUrl)) {
            return defaultUrl;
        }
        return platformInfo.mShareUrl;
    }

    public static String resolveShareUrl(SharePlatform sharePlatform, String defaultUrl) {
        ShareInfoResponse.PlatformInfo platformInfo = getPlatformInfo(sharePlatform);
        return (platformInfo == null || StringUtils.isEmpty(platformInfo.mShareUrl)) ? defaultUrl : platformInfo.mShareUrl;
    }

    /**
     * Needs an entry for this platform. Its own title wins, then the response-wide title; for
     * example, an entry with an empty title and a response title "Hi" gives "Hi". With no entry,
     * the default is returned even if a response-wide title exists.
     */
    public static String resolveTitle(SharePlatform sharePlatform, String defaultTitle) {
        ShareInfoResponse.PlatformInfo platformInfo = getPlatformInfo(sharePlatform);
        if (platformInfo != null) {
            if (!StringUtils.isEmpty(platformInfo.mTitle)) {
                defaultTitle = platformInfo.mTitle;
            } else if (!(shareInfo == null || StringUtils.isEmpty(shareInfo.mTitle))) {
                defaultTitle = shareInfo.mTitle;
            }
        }
        return defaultTitle;
    }

    /**
     * When self is true, the chosen string does not include the name. LIVE_PLAY and LIVE_PUSH
     * share wording, and any other type gives an empty string.
     */
    public static String getDefaultTitle(ShareModel.ShareType type, boolean self, String userName) {
        switch (type) {
            case PHOTO:
                return self ? GifshowApplication.getAppContext().getString(R.string.self_pic_feed_share_default_title) : getString2(R.string.share_photo_title, userName);
            case PROFILE:
                return self ? GifshowApplication.getAppContext().getString(R.string.self_share_user_title) : getString2(R.string.share_profile_title, userName);
            case LIVE_PLAY:
                return self ? GifshowApplication.getAppContext().getString(R.string.self_live_share_default_title) : getString2(R.string.share_other_live_title, userName);
            case LIVE_PUSH:
                return self ? GifshowApplication.getAppContext().getString(R.string.self_live_share_default_title) : getString2(R.string.share_other_live_title, userName);
        }
        return "";
    }

    /**
     * Same precedence as resolveTitle, applied to subtitles.
     */
    public static String resolveSubTitle(SharePlatform sharePlatform, String defaultSubTitle) {
        ShareInfoResponse.PlatformInfo platformInfo = getPlatformInfo(sharePlatform);
        if (platformInfo != null) {
            if (!StringUtils.isEmpty(platformInfo.mSubTitle)) {
                defaultSubTitle = platformInfo.mSubTitle;
            } else if (!(shareInfo == null || StringUtils.isEmpty(shareInfo.mSubTitle))) {
                defaultSubTitle = shareInfo.mSubTitle;
            }
        }
        return defaultSubTitle;
    }

    /**
     * Empty text or a bare "..." gets the default subtitle. Otherwise each run of whitespace
     * becomes one space, so a tab followed by spaces collapses to a single space.
     */
    public static String formatSubTitle(String subTitle) {
        if (StringUtils.isEmpty(subTitle) || subTitle.equals("...")) {
            return GifshowApplication.getAppContext().getString(R.string.share_default_sub_title);
        }
        return subTitle.replaceAll("\\s+", " ");
    }

    /**
     * Empty until info has loaded; after that, the three fields are joined as a query string.
     */
    public static String getShareIdParams() {
        if (getShareInfoOrNull() == null) {
            return "";
        }
        return "shareId=" + shareInfo.mShareId + "&docId=" + shareInfo.mDocId + "&groupName=" + shareInfo.mGroupName;
    }

    private static ShareInfoResponse getShareInfoOrNull() {
        return shareInfoLoaded ? shareInfo : null;
    }

    public static void reset() {
        shareInfoLoaded = false;
        shareInfo = null;
    }

    public static void fetchShareInfo(ShareModel model) {
        io.reactivex.Observable observable;
        switch (model.mShareType) {
            case PHOTO:
                observable = GameLiveServices.liveService().sharePhoto(model.mPhoto.getPhotoId(), StringUtils.emptyIfNull(model.mPhoto.getExpTag()));
                break;
            case PROFILE:
                observable = GameLiveServices.liveService().shareProfile(model.mUser.getId());
                break;
            case LIVE_PLAY:
                observable = GameLiveServices.liveService().shareLiveStream(model.mPhoto.getLiveStreamId(), model.mPhoto.getExpTag(), model.mPhoto.getUserId(), model.mPhoto.getCaption());
                break;
            case LIVE_PUSH:
                observable = GameLiveServices.liveService().shareLiveStream(model.mLiveStreamId, null, GifshowApplication.currentUser.getId(), model.mTitle);
                break;
            default:
                // Other types send no request and leave the cached state as it is.
                return;
        }
        // Cleared before the request, so older info is not used while the new response is pending.
        shareInfoLoaded = false;
        final int generation = ++fetchGeneration;
        // Errors go to an empty consumer. The flag then stays false, and the resolve methods keep
        // using their defaults.
        observable.map(new ResponseMapper<>()).subscribe(response -> {
            if (generation == fetchGeneration) {
                shareInfoConsumer.accept((ShareInfoResponse) response);
            }
        }, Functions.emptyConsumer());
    }

    /**
     * Keeps an existing non-empty cc; otherwise appends this platform's. For example, "p?a=1" with
     * cc "x" becomes "p?a=1&cc=x".
     */
    public static String appendCcParam(String url, SharePlatform sharePlatform) {
        Uri uri = Uri.parse(url);
        if (StringUtils.isEmpty(uri.getQueryParameter("cc"))) {
            uri = uri.buildUpon().appendQueryParameter("cc", StringUtils.emptyIfNull(sharePlatform.getShareCC())).build();
        }
        return uri.toString();
    }
}
