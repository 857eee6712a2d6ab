/*
 * Singleton PhotoLogListener that forwards each photo and its position to
 * HomeFeedAdapter.HomeFeedHolder.reportPhotoExposure; the name argument is not used.
 */
package com.velbeno.gifshow.homepage;

import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.log.callback.PhotoLogCallbacks;

final class PhotoLogListener implements PhotoLogCallbacks.PhotoLogListener {
  static final PhotoLogCallbacks.PhotoLogListener INSTANCE = new PhotoLogListener();

  private PhotoLogListener() {
  }

  @Override public final void log(QPhoto item, String name, int position) {
    HomeFeedAdapter.HomeFeedHolder.reportPhotoExposure(item, position);
  }
}
