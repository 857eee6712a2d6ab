package com.velbeno.gifshow.log;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.entity.QPhoto;

/**
 * What a photo detail visit counts for its action stat: the photo, when it was entered and left
 * and how (leave action), the time it was shown (stay timer, started and stopped with the
 * screen), what the user did there (slides, likes, follows, forwards, comments, reports, ...)
 * and the request that opened it.
 */
public final class DetailLogProvider {
  public QPhoto photo;
  public ClientEvent.UrlPackage urlPackage;
  public String requestId;
  public long enterTime;
  public long leaveTime;
  public int leaveAction;
  public final TimeSliceRecorder stayTimer = new TimeSliceRecorder();
  public int slideUpPlayCount;
  public int slideDownPlayCount;
  public int slideNextCount;
  public int slidePrevCount;
  public int likeCount;
  public int followCount;
  public int forwardCount;
  public int expandCommentCount;
  public int commentCount;
  public int commentShowCount;
  public int negativeCount;
  public int reportCount;
}
