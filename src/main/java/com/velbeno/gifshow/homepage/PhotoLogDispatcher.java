/*
 * Singleton exposure callback that forwards each item, cast to QPhoto, and its position to
 * PhotoFeedAdapter.reportPhotoExposure; the name and feed-source arguments are not used.
 */
package com.velbeno.gifshow.homepage;

import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.log.callback.ValueLogCallback;

final class PhotoLogDispatcher implements ValueLogCallback {
  static final ValueLogCallback INSTANCE = new PhotoLogDispatcher();

  private PhotoLogDispatcher() {
  }

  @Override public final void log(Object item, String name, int position, int feedSource) {
    PhotoFeedAdapter.reportPhotoExposure((QPhoto) item, position);
  }
}
