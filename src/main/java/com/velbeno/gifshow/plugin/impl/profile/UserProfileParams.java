package com.velbeno.gifshow.plugin.impl.profile;

import android.view.View;

import com.kuaishou.session.proto.SessionEnvelope;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.entity.QUser;

/**
 * What a caller knows when it opens another user's profile: the user, the photo it came from (if
 * any), the preview info, the item's position, the log content package and the view it opens from.
 */
public class UserProfileParams {
  public final QUser user;
  public QPhoto photo;
  /** The photo's index in the detail list it was opened from. */
  public int photoIndex;
  public QPreInfo preInfo;
  public int position = -1;
  public SessionEnvelope contentPackage;
  /** The view the profile page is opened from. */
  public View sourceView;

  public UserProfileParams(QUser user) {
    this.user = user;
    this.photo = null;
  }

  public UserProfileParams(QPhoto photo) {
    this.user = photo.getUser();
    this.photo = photo;
  }
}
