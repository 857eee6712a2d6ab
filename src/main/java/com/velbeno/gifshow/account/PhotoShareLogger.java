/*
 * Reports share outcomes two ways: reportShareUdata posts a share record to the API service and
 * drops the result, while logShareEvent and logShareUrl build a ClientEvent.ShareEvent and pass it
 * to ClientLogger. Both event builders fill the same fields, turn null strings into empty ones,
 * take the content type from contentType, and copy author id, photo id and exp tag only when a
 * photo is given.
 */
package com.velbeno.gifshow.account;

import android.text.TextUtils;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.StringUtils;

import io.reactivex.internal.functions.Functions;

public final class PhotoShareLogger {

    static void reportShareUdata(String channelCode,
                                 String shareUrl,
                                 String shareId,
                                 String extField,
                                 int status,
                                 String authorId,
                                 String photoId) {
        // Empty optional strings (ext field, author id, photo id) are sent as null. The response
        // passes through ResponseMapper, and both the value and any error go to empty consumers,
        // so a failed report stays silent and does not surface as an unhandled subscription error.
        GifshowApplication.getApiService().sendShareUdataInfo(
                "cs",
                channelCode,
                shareUrl,
                shareId,
                TextUtils.isEmpty(extField) ? null : extField,
                status,
                TextUtils.isEmpty(authorId) ? null : authorId,
                TextUtils.isEmpty(photoId) ? null : photoId
        ).map(new ResponseMapper<>()).subscribe(
                Functions.emptyConsumer(),
                Functions.emptyConsumer()
        );
    }

    static void logShareEvent(QPhoto photo,
                              int status,
                              String shareCC,
                              String shareUrl,
                              String failureReason,
                              boolean fullScreenPreview) {
        ClientEvent.ShareEvent event = new ClientEvent.ShareEvent();
        event.source = 2;
        event.status = status;
        event.contentType = contentType(photo);
        event.platform = ShareGridBuilder.getPlatformId(shareCC);
        event.url = StringUtils.emptyIfNull(shareUrl);
        event.failureReason = StringUtils.emptyIfNull(failureReason);
        event.urlParams = ShareWording.getShareIdParams();
        // With a null photo these three fields keep whatever value a new event starts with.
        if (photo != null) {
            event.authorId = StringUtils.emptyIfNull(photo.getUserId());
            event.photoId = StringUtils.emptyIfNull(photo.getPhotoId());
            event.expTag = StringUtils.emptyIfNull(photo.getExpTag());
        }

        ClientLogger.logShareEvent(event);
    }

    /**
     * An image photo yields 3; a null photo or any other kind of photo yields 2.
     */
    private static int contentType(QPhoto photo) {
        return photo == null || !photo.isImageType() ? 2 : 3;
    }

    /**
     * Builds the same event as logShareEvent but with status fixed at 2, platform fixed at 23 and
     * an empty failure reason, so callers pass only the photo and URL.
     */
    public static void logShareUrl(QPhoto photo, String shareUrl) {
        ClientEvent.ShareEvent shareEvent;
        (shareEvent = new ClientEvent.ShareEvent()).source = 2;
        shareEvent.status = 2;
        shareEvent.contentType = contentType(photo);
        shareEvent.platform = 23;
        shareEvent.url = StringUtils.emptyIfNull(shareUrl);
        shareEvent.failureReason = StringUtils.emptyIfNull((String) null);
        shareEvent.urlParams = ShareWording.getShareIdParams();
        if (photo != null) {
            shareEvent.authorId = StringUtils.emptyIfNull(photo.getUserId());
            shareEvent.photoId = StringUtils.emptyIfNull(photo.getPhotoId());
            shareEvent.expTag = StringUtils.emptyIfNull(photo.getExpTag());
        }

        ClientLogger.logShareEvent(shareEvent);
    }

}
