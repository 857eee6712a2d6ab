package com.velbeno.gifshow.homepage.follow;

import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.log.callback.PhotoLogCallbacks;

/**
 * Provides a shared click log listener that forwards each call, with its index, to
 * PhotoItemHolder.logPhotoExposure and ignores pagePos.
 */
final class PhotoClickLogListener implements PhotoLogCallbacks.PhotoLogListener {
  static final PhotoLogCallbacks.PhotoLogListener INSTANCE = new PhotoClickLogListener();

  private PhotoClickLogListener() {/* no-op**/}

  @Override
  public final void log(QPhoto model, String pagePos, int index) {
    HomeFollowPhotoAdapter.PhotoItemHolder.logPhotoExposure(model, index);
  }
}
