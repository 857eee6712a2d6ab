package com.velbeno.gifshow.plugin.impl.profile;

import android.view.View;

import com.kuaishou.session.proto.SessionEnvelope;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.entity.QUser;

/**
 * Which profile to open and from where: the user (or the photo's author), the photo and its index
 * when opened from a detail page, the log envelope, and the view the page opens from.
 */
public final class UserProfileParams {
  public final QUser user;
  public QPhoto photo;
  public int photoIndex;
  public int position = -1;
  public QPreInfo preInfo;
  public SessionEnvelope sessionEnvelope;
  public View sourceView;

  public UserProfileParams(QUser user) {
    this.user = user;
  }

  public UserProfileParams(QPhoto photo) {
    this(photo.getUser());
    this.photo = photo;
  }
}
