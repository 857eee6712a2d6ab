package com.kwai.livepartner.live.stat;

import com.kwai.video.arya.QosInfo;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.PhotoType;

/**
 * Copies QoS counters at construction; GifshowApplication.currentUser must be set, as its id goes
 * into url.
 */
public class StreamQosSnapshot {

  public StreamQosSnapshot(QosInfo qosInfo, String streamId, long durationMs, int type) {
    this.streamId = streamId;

    droppedVideoFrames = qosInfo.getDroppedVideoFrames();
    this.durationMs = durationMs;
    uploadedKByte = qosInfo.getUploadedKByte();
    url = String.format("ks://live/%s/%s/%d", GifshowApplication.currentUser.getId(),
        streamId, PhotoType.LIVESTREAM.toInt());
    this.type = type;
  }

  public String streamId;
  public long droppedVideoFrames;
  public long durationMs;
  public long uploadedKByte;
  public String url;
  public int type;
}
