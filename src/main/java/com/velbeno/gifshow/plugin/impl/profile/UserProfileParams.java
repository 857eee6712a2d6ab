package com.velbeno.gifshow.plugin.impl.profile;

import com.kuaishou.session.proto.SessionEnvelope;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.entity.QUser;

/**
 * What a caller knows when it opens another user's profile: the user, the photo it came from (if
 * any), the preview info, the item's position and the log content package.
 */
public class UserProfileParams {
  public final QUser user;
  public final QPhoto photo;
  public QPreInfo preInfo;
  public int position = -1;
  public SessionEnvelope contentPackage;

  public UserProfileParams(QUser user) {
    this.user = user;
    this.photo = null;
  }

  public UserProfileParams(QPhoto photo) {
    this.user = photo.getUser();
    this.photo = photo;
  }
}
