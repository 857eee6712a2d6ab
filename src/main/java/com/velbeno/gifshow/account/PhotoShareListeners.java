/*
 * Holds one shared ShareListener that reports each stage of a photo share twice: once through
 * reportShareUdata with a result string, and once through logShareEvent with a status code. The
 * codes match ShareLogger: 1 for start, 2 for success, 3 for cancel and 4 for fail.
 */
package com.velbeno.gifshow.account;

import android.util.Log;

import com.velbeno.gifshow.entity.QPhoto;

public final class PhotoShareListeners {
    public static ShareListener listener = new ShareListener() {
        @Override
        public final void onShareStart(SharePlatform platform) {
            QPhoto photo = platform.getShareModel().mPhoto;
            String type = platform.getPlatformName();
            String shareUrl = platform.getShareModel().mShareUrl;
            // Only the start callback checks its input. A null photo or a live stream throws
            // before anything is logged; the later callbacks assume a non-null photo.
            if (photo == null || photo.isLiveStream()) {
                throw new IllegalArgumentException("Must be a photo");
            }
            // Image photos report 1 and all others 0. The result and message slots stay null at
            // start.
            PhotoShareLogger.reportShareUdata("share", type, photo.getFullSource(), shareUrl, photo.isImageType() ? 1 : 0, null, null);
            PhotoShareLogger.logShareEvent(photo, 1, type, shareUrl, null, false);
        }

        @Override
        public final void onShareSuccess(SharePlatform platform) {
            QPhoto photo = platform.getShareModel().mPhoto;
            String shareUrl = platform.getShareModel().mShareUrl;
            PhotoShareLogger.reportShareUdata("share", platform.getPlatformName(), photo.getFullSource(), shareUrl, photo.isImageType() ? 1 : 0, "success", null);
            PhotoShareLogger.logShareEvent(photo, 2, platform.getPlatformName(), shareUrl, null, false);
        }

        @Override
        public final void onShareCancel(SharePlatform platform) {
            QPhoto photo = platform.getShareModel().mPhoto;
            String shareUrl = platform.getShareModel().mShareUrl;
            PhotoShareLogger.reportShareUdata("share", platform.getPlatformName(), photo.getFullSource(), shareUrl, photo.isImageType() ? 1 : 0, "cancel", null);
            PhotoShareLogger.logShareEvent(photo, 3, platform.getPlatformName(), shareUrl, null, false);
        }

        @Override
        public final void onShareFail(SharePlatform platform, Throwable throwable) {
            QPhoto photo = platform.getShareModel().mPhoto;
            // The full stack trace becomes the failure message in both reports.
            String message = Log.getStackTraceString(throwable);
            String shareUrl = platform.getShareModel().mShareUrl;
            PhotoShareLogger.reportShareUdata("share", platform.getPlatformName(), photo.getFullSource(), shareUrl, photo.isImageType() ? 1 : 0, "fail", message);
            PhotoShareLogger.logShareEvent(photo, 4, platform.getPlatformName(), shareUrl, message, false);
        }
    };
}
