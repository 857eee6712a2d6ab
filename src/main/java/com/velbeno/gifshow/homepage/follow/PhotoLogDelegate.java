package com.velbeno.gifshow.homepage.follow;

import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.log.callback.ValueLogCallback;

/**
 * Provides a shared log callback that casts each model to QPhoto and forwards it, with its index,
 * to HomeFollowPhotoAdapter.logPhotoShow. The category and id arguments are ignored.
 */
final class PhotoLogDelegate implements ValueLogCallback {
  static final ValueLogCallback INSTANCE = new PhotoLogDelegate();

  private PhotoLogDelegate() {/* no-op**/}

  @Override
  public final void log(Object model, String category, int index, int id) {
    HomeFollowPhotoAdapter.logPhotoShow((QPhoto) model, index);
  }
}
