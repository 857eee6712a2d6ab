/*
 * Builds and sends client share events for live streams, and provides a guard that rejects null or
 * non-live photos.
 */
package com.velbeno.plugin.live.share;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.account.ShareWording;
import com.velbeno.gifshow.account.ShareGridBuilder;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.utility.StringUtils;

public final class LiveShareLogger {
  /**
   * Throws IllegalArgumentException for null or non-live input; logShare does not call this guard
   * itself.
   */
  public static void requireLiveStream(QPhoto qPhoto) {
    if (qPhoto == null || !qPhoto.isLiveStream()) {
      throw new IllegalArgumentException("Must be a livestream");
    }
  }

  public static void logShare(
      QPhoto qPhoto, int status, String operationId, String url, String failureReason) {
    ClientEvent.ShareEvent e = new ClientEvent.ShareEvent();
    // Source and content type are fixed codes, while status and platform come from the caller's
    // arguments.
    e.source = 2;
    e.status = status;
    e.contentType = 1;
    e.platform = ShareGridBuilder.getPlatformId(operationId);
    // A null url or failure reason is stored as an empty string rather than left null.
    e.url = StringUtils.emptyIfNull(url);
    e.failureReason = StringUtils.emptyIfNull(failureReason);
    e.urlParams = ShareWording.getShareIdParams();
    // A null photo still logs the event, with the author, photo and exp tag fields left unset.
    if (qPhoto != null) {
      e.authorId = StringUtils.emptyIfNull(qPhoto.getUserId());
      e.photoId = StringUtils.emptyIfNull(qPhoto.getLiveStreamId());
      e.expTag = StringUtils.emptyIfNull(qPhoto.getExpTag());
    }
    ClientLogger.logShareEvent(e);
  }
}
