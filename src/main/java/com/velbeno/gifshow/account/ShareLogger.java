/*
 * Builds a client share event and hands it to ClientLogger, with one public entry point per share
 * stage. Each entry point fixes the status code (1 start, 2 success, 3 cancel, 4 failure) and
 * funnels into logShareEvent. That method replaces null strings with empty or placeholder values
 * and attaches the server share ids and the last feed context.
 */
package com.velbeno.gifshow.account;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.utility.StringUtils;

public final class ShareLogger {
    public static void logShareStart(String contentId, String platformType, String shareUrl, String expTag) {
        logShareEvent(contentId, 1, platformType, shareUrl, null, expTag);
    }

    public static void logShareSuccess(String contentId, String platformType, String shareUrl, String expTag) {
        logShareEvent(contentId, 2, platformType, shareUrl, null, expTag);
    }

    public static void logShareFailure(String contentId, String platformType, String message, String shareUrl, String expTag) {
        logShareEvent(contentId, 4, platformType, shareUrl, message, expTag);
    }

    public static void logShareCancel(String contentId, String platformType, String shareUrl, String expTag) {
        logShareEvent(contentId, 3, platformType, shareUrl, null, expTag);
    }

    private static void logShareEvent(String contentId, int status, String platformType, String shareUrl, String message,
            String expTag) {
        ClientEvent.ShareEvent shareEvent = new ClientEvent.ShareEvent();
        shareEvent.source = 0;
        shareEvent.status = status;
        shareEvent.contentType = 5;
        shareEvent.platform = ShareGridBuilder.getPlatformId(platformType);
        shareEvent.url = StringUtils.emptyIfNull(shareUrl);
        shareEvent.failureReason = StringUtils.emptyIfNull(message);
        shareEvent.authorId = StringUtils.emptyIfNull(contentId);
        // A null expTag is logged as "_" rather than left null.
        if (expTag == null) {
            expTag = "_";
        }
        shareEvent.expTag0 = expTag;
        shareEvent.urlParams = ShareWording.getShareIdParams();
        // photoInfo is set only when a last-feed entry exists. getPreInfoKey parses the stored
        // preference again on each of its two calls here.
        if (!"".equals(getPreInfoKey())) {
            shareEvent.photoInfo = getPreInfoKey();
        }
        ClientLogger.logShareEvent(shareEvent);
    }

    private static String getPreInfoKey() {
        String lastFeedInfo = AppPreferences.getLastFeedInfo();
        if (!StringUtils.isEmpty(lastFeedInfo)) {
            QPreInfo preInfoKey = ApiGsonConfig.typeAdaptedGson.fromJson(lastFeedInfo, QPreInfo.class);
            if (preInfoKey != null) {
                // Yields userId/photoId with "_" for a null part; for example, user 42 with no
                // photo gives "42/_".
                return String.format("%s/%s", preInfoKey.mPreUserId == null ? "_" : preInfoKey.mPreUserId, preInfoKey.mPrePhotoId == null ? "_" : preInfoKey.mPrePhotoId);
            }
        }
        return "";
    }
}
