/*
 * Runs through RealShowLogger.post to turn one QPhoto into a ShowLog and insert it as a RealShow
 * row keyed by the photo's list load sequence id. The row is flagged delayed when the save policy
 * is DELAY. Any exception while building or inserting prints its stack trace, and the show is not
 * stored.
 */
package com.velbeno.gifshow.log;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.log.realshow.RealShowProto;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.image.tools.DecodeProfile;
import com.velbeno.gifshow.log.policy.LogPolicy;
import com.velbeno.gifshow.log.realtime.RealShow;

import timber.log.Timber;

final class ShowPhotoTask implements Runnable {

  private final RealShowLogger logger;
  private final QPhoto photo;

  ShowPhotoTask(RealShowLogger logger, QPhoto photo) {
    this.logger = logger;
    this.photo = photo;
  }

  @Override
  public void run() {
    final RealShowLogger logger = this.logger;
    final QPhoto photo = this.photo;
    final RealShowProto.ShowLog actionLog = new RealShowProto.ShowLog();
    try {
      // Live streams are type 2 with their stream id. Other photos are type 1 with the photo id,
      // plus decode stats when a DecodeProfile with consumeMs of 0 or more exists.
      if (photo.isLiveStream()) {
        actionLog.type = 2;
        actionLog.liveStreamId = photo.getLiveStreamId();
      } else {
        actionLog.type = 1;
        actionLog.photoId = photo.getPhotoLId();

        if (photo.getImageCallerContext() != null) {
          DecodeProfile decodeProfile = photo.getImageCallerContext().decodeStats;
          if (decodeProfile != null && decodeProfile.consumeMs >= 0) {
            Timber.d("[decodeProfile] addDecodeProfile, decodeProfile:%s", decodeProfile);
            actionLog.decodeConsumeMs = decodeProfile.consumeMs;
            actionLog.decodeFormat = decodeProfile.format;
            actionLog.decodeBitmapSize = decodeProfile.bitmapSize;
          }
        }

      }
      // Positions go from 0-based to 1-based, so 4 becomes 5, and -1 leaves the field unset.
      // Direction is the column that ExposureTracker assigned: 1 for left, 2 for right.
      if (photo.getPosition() != -1) {
        actionLog.position = photo.getPosition() + 1;
      }
      actionLog.direction = photo.getDirection();
      actionLog.userId = Long.valueOf(photo.getUserId());
      actionLog.expTag = photo.getExpTag();

      logger.realShowDao.insert(new RealShow(null, photo.getListLoadSequenceIDLong(),
          MessageNano.toByteArray(actionLog),
          logger.logPolicy.getSavePolicy() == LogPolicy.Save.DELAY));

    } catch (Exception e) {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
    }
  }
}
